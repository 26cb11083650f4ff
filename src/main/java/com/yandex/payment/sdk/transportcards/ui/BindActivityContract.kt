/*
 * Turns a Bundle of payment settings into an Intent that opens BindCardActivity, and wraps the
 * returned result code and Intent in a PaymentActivityResult. createIntent reads four parcelables
 * and builds a payment kit themed by isLightTheme. It then marks the Intent as the transport cards
 * flow. parseResult does no decoding of its own.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.payment.sdk.PaymentFactory
import com.yandex.payment.sdk.RegularPayment
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.bind.BindCardActivity

internal class BindActivityContract : ActivityResultContract<Bundle?, PaymentActivityResult>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        val environment = input?.getParcelable<PaymentSdkEnvironment>("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT")
        val payer = input?.getParcelable<Payer>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA")
        val product = input?.getParcelable<Merchant>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA")
        val additionalSettings =
            input?.getParcelable<AdditionalSettings>("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS")

        // All four values are needed to build the kit. If any is missing, including when input is
        // null, an empty Intent with no target is returned instead.
        return if (environment != null && payer != null && product != null && additionalSettings != null) {
            (PaymentFactory.Builder()
                .setContext(context)
                .setEnvironment(environment)
                .build()
                .createPaymentKit(
                    payer,
                    product,
                    additionalSettings,
                    if (isLightTheme(context)) DefaultTheme.LIGHT else DefaultTheme.DARK
                ) as RegularPayment
            ).createIntent(BindCardActivity::class.java, false).apply {
                putExtra("EXTRA_IS_TRANSPORT_CARDS_FLOW", true)
            }
        } else {
            Intent()
        }
    }

    /**
     * Passes resultCode and intent through unchanged, and intent may be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentActivityResult =
        PaymentActivityResult(resultCode, intent)
}

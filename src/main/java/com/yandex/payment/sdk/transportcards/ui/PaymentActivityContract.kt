/*
 * Turns a Bundle of parcelable extras into an intent that starts the SDK's PaymentActivity, and
 * wraps whatever comes back. createIntent reads six extras and builds a payment kit through
 * PaymentFactory with the caller's environment. It then asks the kit for an activity intent and
 * adds the token, the selected method and a transport-cards flag to it. parseResult does no
 * decoding and only pairs the result code with the returned intent.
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
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.payment.PaymentActivity

internal class PaymentActivityContract : ActivityResultContract<Bundle?, PaymentActivityResult>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        // Each key must match the key the caller used when filling the Bundle, and a null Bundle
        // makes every value null.
        val env: PaymentSdkEnvironment? = input?.getParcelable("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT")
        val payer: Payer? = input?.getParcelable("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA")
        val settings: AdditionalSettings? = input?.getParcelable("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS")
        val token: PaymentToken? = input?.getParcelable("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN")
        val method: PaymentMethod? = input?.getParcelable("com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD")
        val merchant: Merchant? = input?.getParcelable("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA")

        // Any missing extra yields an empty intent.
        return if (env != null && payer != null && settings != null && token != null && method != null && merchant != null) {
            // The theme is light when isLightTheme returns true for this context and dark
            // otherwise.
            val theme = if (isLightTheme(context)) DefaultTheme.LIGHT else DefaultTheme.DARK
            (PaymentFactory.Builder()
                .setContext(context)
                .setEnvironment(env)
                .build()
                .createPaymentKit(payer, merchant, settings, theme) as RegularPayment).createIntent(
                    PaymentActivity::class.java,
                    false,
                ).apply {
                    // Token and method are not given to createPaymentKit, so they reach
                    // PaymentActivity only through these extras.
                    putExtra("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN", token)
                    putExtra("com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD", method)
                    putExtra("EXTRA_IS_TRANSPORT_CARDS_FLOW", true)
                }
        } else {
            Intent()
        }
    }

    /**
     * Nothing is checked here, so callers must inspect resultCode, such as Activity.RESULT_OK, and
     * the possibly null intent themselves.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentActivityResult =
        PaymentActivityResult(resultCode, intent)
}

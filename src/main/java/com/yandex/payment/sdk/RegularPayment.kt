/*
 * Builds the intents that start the SDK's screens. createIntent puts the payer, merchant,
 * settings, environment, logging mode, the kit's listener key and the payment flag into the
 * extras. The payment intent then adds the payment token and, when one is given, the selected
 * method.
 */
package com.yandex.payment.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.core.data.PaymentMethod

/**
 * The kit every screen of the SDK is started from: all the session data goes into the intent
 * extras that the screens read back (see BaseComponentHolder.componentFromIntent).
 */
class RegularPayment internal constructor(
    private val context: Context,
    private val payer: Payer,
    private val merchant: Merchant,
    private val additionalSettings: AdditionalSettings,
    private val environment: PaymentSdkEnvironment,
    private val consoleLoggingMode: ConsoleLoggingMode,
    private val eventListenerKey: String
) : PaymentKit {

    override fun createPaymentIntent(
        paymentToken: PaymentToken,
        selectedMethod: PaymentMethod?,
        activityClass: Class<out Activity>
    ): Intent {
        // true marks a payment screen; these extra keys must match the ones the screen reads back.
        return createIntent(activityClass, true).apply {
            putExtra("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN", paymentToken)
            // When there is no selected method the extra is left out entirely, so the screen finds
            // it absent instead of null.
            if (selectedMethod != null) {
                putExtra("com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD", selectedMethod)
            }
        }
    }

    override fun createBindCardIntent(activityClass: Class<out Activity>): Intent {
        // A binding screen gets only the shared extras, with isPaymentContext false and no payment
        // token.
        return createIntent(activityClass, false)
    }

    /**
     * isPaymentContext tells the screen whether it serves a payment (true) or a binding (false).
     */
    fun createIntent(activityClass: Class<out Activity>, isPaymentContext: Boolean): Intent {
        // The casts to Parcelable make putExtra take environment and consoleLoggingMode as
        // parcelables. eventListenerKey is the same for every intent from this kit, so its screens
        // share one session.
        return Intent(context, activityClass)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA", payer)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA", merchant)
            .putExtra("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS", additionalSettings)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT", environment as Parcelable)
            .putExtra("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.LOGGER_KEY", eventListenerKey)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.PAYMENT_CONTEXT", isPaymentContext)
    }
}

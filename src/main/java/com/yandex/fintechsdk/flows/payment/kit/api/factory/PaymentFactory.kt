package com.yandex.fintechsdk.flows.payment.kit.api.factory

import android.content.Context
import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.ConsoleLoggingMode
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment
import com.yandex.fintechsdk.flows.payment.kit.internal.config.PaymentKitThemeStorage
import com.yandex.fintechsdk.flows.payment.kit.internal.model.RegularPayment

/**
 * Holds settings shared by every kit it creates. One factory can create many PaymentKit instances,
 * each with its own merchant, payer and settings.
 */
class PaymentFactory private constructor(
    private val loggingMode: ConsoleLoggingMode,
    private val context: Context,
    private val environment: PaymentKitEnvironment,
) {

    class Builder {

        private var loggingMode: ConsoleLoggingMode = ConsoleLoggingMode.AUTOMATIC
        /**
         * Only the application context is kept, so an Activity passed to setContext is not
         * retained by the factory.
         */
        private var context: Context? = null
        private var environment: PaymentKitEnvironment = PaymentKitEnvironment.PRODUCTION

        /**
         * Context is the only required setting. build throws IllegalArgumentException if
         * setContext was never called. Logging defaults to AUTOMATIC and environment to
         * PRODUCTION.
         */
        fun build(): PaymentFactory {
            return PaymentFactory(
                loggingMode = loggingMode,
                context = requireNotNull(context) { "Provide application context" },
                environment = environment,
            )
        }

        /**
         * @param consoleLoggingMode console logging mode
         */
        fun setLoggingMode(consoleLoggingMode: ConsoleLoggingMode) = apply { this.loggingMode = consoleLoggingMode }

        /**
         * @param context is context of application
         */
        fun setContext(context: Context) = apply { this.context = context.applicationContext }

        /**
         * @param environment is environment the SDK works with
         */
        fun setEnvironment(environment: PaymentKitEnvironment) = apply { this.environment = environment }
    }

    /**
     * Creates PaymentKit instance
     *
     * Changes state of [com.yandex.fintechsdk.flows.payment.kit.internal.config.PaymentKitThemeStorage]
     *
     * @param additionalSettings to tweak default SDK settings
     * @param merchant is data about merchant
     * @param payer is data about payer
     *
     * @throws IllegalArgumentException in case of wrong [payer] parameters
     *
     * @see AdditionalSettings
     * @see Merchant
     * @see Payer
     */
    fun createPaymentKit(
        additionalSettings: AdditionalSettings,
        merchant: Merchant,
        payer: Payer,
    ): PaymentKit {

        // Validation runs before the theme storage is touched, so a rejected payer leaves the
        // storage unchanged. An OAuth token without uid is rejected; a uid alone, or neither, is
        // accepted.
        if (payer.oauthToken != null && payer.uid == null) {
            throw IllegalArgumentException("If oauthToken is provided, uid must also be provided")
        }

        // Stores the desired theme in the shared theme storage
        PaymentKitThemeStorage.initTheme(
            context = context,
            desiredTheme = additionalSettings.theme
        )

        return RegularPayment(
            consoleLoggingMode = loggingMode,
            applicationContext = context.applicationContext,
            environment = environment,
            merchant = merchant,
            payer = payer,
            additionalSettings = additionalSettings,
        )
    }
}

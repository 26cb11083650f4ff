package com.yandex.payment.sdk

import android.content.Context
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.payment.sdk.ui.Theme
import java.util.UUID

/**
 * Holds what every kit shares: the application context, the backend environment and the console
 * logging mode. One factory makes any number of kits.
 */
class PaymentFactory private constructor(
    private val context: Context,
    private val environment: PaymentSdkEnvironment,
    private val consoleLoggingMode: ConsoleLoggingMode
) {

    class Builder {
        private var context: Context? = null
        private var environment = PaymentSdkEnvironment.PRODUCTION
        private var consoleLoggingMode = ConsoleLoggingMode.AUTOMATIC

        /**
         * Only the application context is kept.
         */
        fun setContext(context: Context): Builder {
            this.context = context.applicationContext ?: context
            return this
        }

        fun setEnvironment(environment: PaymentSdkEnvironment): Builder {
            this.environment = environment
            return this
        }

        fun setLoggingMode(consoleLoggingMode: ConsoleLoggingMode): Builder {
            this.consoleLoggingMode = consoleLoggingMode
            return this
        }

        /**
         * Throws IllegalArgumentException when setContext was never called.
         */
        fun build(): PaymentFactory {
            return PaymentFactory(
                requireNotNull(context) { "Context must be set" },
                environment,
                consoleLoggingMode
            )
        }
    }

    /**
     * The theme is applied process-wide to the SDK screens started from this kit. Each kit gets its
     * own event listener key, so the screens it starts share one session.
     */
    fun createPaymentKit(
        payer: Payer,
        merchant: Merchant,
        additionalSettings: AdditionalSettings,
        theme: Theme
    ): PaymentKit {
        GlobalTheme.currentTheme = theme
        return RegularPayment(
            context,
            payer,
            merchant,
            additionalSettings,
            environment,
            consoleLoggingMode,
            UUID.randomUUID().toString()
        )
    }
}

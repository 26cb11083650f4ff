package com.yandex.payment.sdk.core

import android.content.Context
import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks
import com.yandex.payment.sdk.core.data.BrowserCard
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.GooglePayAllowedCardNetworks
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.GooglePayHandler
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.MetricaInitMode
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.di.DaggerApiComponent
import com.yandex.payment.sdk.core.impl.PaymentApiImpl
import com.yandex.payment.sdk.core.utils.AdditionalComponent
import com.yandex.xplat.payment.sdk.BindingEnvironment
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag

/**
 * Makes PaymentApi instances for one context, environment and logging mode; each builder collects
 * the payer, merchant and settings of one SDK session.
 */
class PaymentInitFactory(
    private val context: Context,
    private val environment: PaymentSdkEnvironment,
    private val consoleLoggingMode: ConsoleLoggingMode,
    private val metricaInitMode: MetricaInitMode
) {
    fun paymentApiBuilder(): Builder = Builder()

    /**
     * payer, merchant, paymentCallbacks, additionalComponent and bioChallengeCallbacks must be set
     * before build(); the others have defaults.
     */
    inner class Builder internal constructor() {
        private lateinit var payer: Payer
        private lateinit var merchant: Merchant
        private lateinit var paymentCallbacks: PaymentCallbacks
        private lateinit var additionalComponent: AdditionalComponent
        private lateinit var bioChallengeCallbacks: BioChallengeCallbacks
        private var appInfo = AppInfo.empty
        private var browserCards: List<BrowserCard> = emptyList()
        private var regionId = 0
        private var debugMode = false
        private var dryRun = false
        private var useNewCardInputForm = false
        private var googlePayHandler: GooglePayHandler? = null
        private var partition: String? = null
        private var enableSchemeVerification = false
        private var forceCvv = false
        private var googlePayGatewayData: GooglePayData? = null
        private var exchangeOauthToken = false
        private var passportToken: String? = null
        private var paymentMethodsFilter = PaymentMethodsFilter()
        private var showCharityLabel = false
        private var sdkName: String? = null
        private var userAgent: String? = null
        private var debrandingEnabled: Boolean? = null

        fun payer(payer: Payer) = apply { this.payer = payer }

        fun merchant(merchant: Merchant) = apply { this.merchant = merchant }

        fun appInfo(appInfo: AppInfo) = apply { this.appInfo = appInfo }

        fun browserCards(browserCards: List<BrowserCard>) = apply { this.browserCards = browserCards }

        fun regionId(regionId: Int) = apply { this.regionId = regionId }

        fun enableLogging(enableLogging: Boolean) = apply { this.debugMode = enableLogging }

        fun dryRun(dryRun: Boolean) = apply { this.dryRun = dryRun }

        fun useNewCardInputForm(useNewCardInputForm: Boolean) = apply { this.useNewCardInputForm = useNewCardInputForm }

        fun googlePayHandler(googlePayHandler: GooglePayHandler?) = apply { this.googlePayHandler = googlePayHandler }

        /**
         * The partition the backends are asked to use, if any.
         */
        fun dryRunScripts(dryRunScripts: String?) = apply { this.partition = dryRunScripts }

        fun enableSchemeVerification(enableSchemeVerification: Boolean) =
            apply { this.enableSchemeVerification = enableSchemeVerification }

        fun forceCvv(forceCvv: Boolean) = apply { this.forceCvv = forceCvv }

        fun googlePayGatewayData(googlePayGatewayData: GooglePayData?) =
            apply { this.googlePayGatewayData = googlePayGatewayData }

        fun exchangeOauthToken(exchangeOauthToken: Boolean) = apply { this.exchangeOauthToken = exchangeOauthToken }

        fun paymentCallbacks(paymentCallbacks: PaymentCallbacks) = apply { this.paymentCallbacks = paymentCallbacks }

        fun passportToken(passportToken: String?) = apply { this.passportToken = passportToken }

        fun paymentMethodsFilter(paymentMethodsFilter: PaymentMethodsFilter) =
            apply { this.paymentMethodsFilter = paymentMethodsFilter }

        fun showCharityLabel(showCharityLabel: Boolean) = apply { this.showCharityLabel = showCharityLabel }

        /**
         * The SDK name the mobile backend is told, if any.
         */
        fun testParams(testParams: String?) = apply { this.sdkName = testParams }

        /**
         * Sent to the backends as the user agent; null gives the SDK's own.
         */
        fun extendedFeatures(extendedFeatures: String?) = apply { this.userAgent = extendedFeatures }

        /**
         * Whether the mobile backend is asked for unbranded forms; null leaves it to the backend.
         */
        fun threeDsSdkTypes(threeDsSdkTypes: Boolean?) = apply { this.debrandingEnabled = threeDsSdkTypes }

        internal fun additionalComponent(additionalComponent: AdditionalComponent) =
            apply { this.additionalComponent = additionalComponent }

        fun bioChallengeCallbacks(bioChallengeCallbacks: BioChallengeCallbacks) =
            apply { this.bioChallengeCallbacks = bioChallengeCallbacks }

        /**
         * Builds the SDK's object graph; each call below says what it carries.
         */
        fun build(): PaymentApi {
            val eventReporter = additionalComponent.eventReporter
            val builder = DaggerApiComponent.builder()
                .setContext(context)
                .setEnvironment(environment)
                .setConsoleLoggingMode(consoleLoggingMode)
                .setPayer(payer)
                .setMerchant(merchant)
                .setAppInfo(appInfo)
                .setPaymentCallbacks(paymentCallbacks)
                .setBioChallengeCallbacks(bioChallengeCallbacks)
                .setPaymentMethodsFilter(paymentMethodsFilter)
                .setEventReporter(eventReporter)
                .setPaymentEnvironment(additionalComponent.paymentEnvironment)
                .setBindingEnvironment(eventReporter as? BindingEnvironment ?: object : BindingEnvironment {})
                .setNetworkInterceptor(additionalComponent.networkInterceptor)
                .setThemeProvider(additionalComponent.themeProvider)
                .setShowSbpTokensFlag(ShowSbpTokensFlag.enabled)
                .setGooglePayAllowedCardNetworks(GooglePayAllowedCardNetworks(listOf("MASTERCARD", "VISA")))
                // the browser's saved cards, offered among the methods
                .setBrowserCards(browserCards)
                // the region of card and Google Pay bindings
                .setRegionId(regionId)
                // whether the OAuth token is exchanged before the backends' calls
                .setExchangeOauthToken(exchangeOauthToken)
                // the mobile backend's debug header
                .setDebugMode(debugMode)
                // cash is not offered
                .setCashEnabled(false)
                // card bindings are confirmed by polling the binding payment
                .setUseCardVerificationStatusPolling(false)
                // the user agent, required
                .setUserAgent(userAgent ?: USER_AGENT)
                // the SDK name for the mobile backend
                .setSdkName(sdkName)
                // unbranded forms
                .setDebrandingEnabled(debrandingEnabled)
            // the passport token given to both backends
            passportToken?.let { builder.setPassportToken(it) }
            // the partition of both backends
            partition?.let { builder.setPartition(it) }
            googlePayGatewayData?.let { builder.setGooglePayData(it) }
            googlePayHandler?.let { builder.setGooglePayHandler(it) }
            return PaymentApiImpl(builder.build(), eventReporter, googlePayGatewayData != null)
        }
    }

    private companion object {
        const val USER_AGENT = "PaymentSDK/7.4.4 Android"
    }
}

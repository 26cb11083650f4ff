/*
 * Declares the SDK-wide dependency scope and its builder. The builder collects the environment,
 * merchant, payer, Google Pay, binding and logging settings, and build() returns a component
 * exposing the payment, Google Pay, binding and bank-app services. payingComponentBuilder is the
 * way into the narrower per-payment scope, so one ApiComponent can start any number of
 * PayingComponents that share its services.
 */
package com.yandex.payment.sdk.core.di

import android.content.Context
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks
import com.yandex.payment.sdk.core.data.BrowserCard
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.GooglePayAllowedCardNetworks
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.GooglePayHandler
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.impl.bind.BindApiImpl
import com.yandex.payment.sdk.core.impl.nspk.BankAppsProvider
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.payment.sdk.BindingEnvironment
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.IPaymentService
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import com.yandex.xplat.payment.sdk.RawPaymentMethodsProvider
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag
import com.yandex.xplat.payment.sdk.XThemeProvider

/**
 * Services here are read as properties, so each is obtained from the built component rather than
 * constructed by callers.
 */
internal interface ApiComponent {
    /**
     * The IPaymentService type that BaseApiModule.createPaymentService assembles from the mobile
     * backend, event reporter, tokenization service and polling config.
     */
    val paymentService: IPaymentService
    /**
     * A builder rather than a ready component, so that each PayingComponent gets its own payment
     * token, order info and completion handler.
     */
    val payingComponentBuilder: PayingComponent.Builder
    val googlePayApi: PaymentApi.GooglePayApi
    /**
     * The provider type that BaseApiModule.createRawPaymentMethodsProvider pairs with the
     * decorator chain from createPaymentMethodsDecorator.
     */
    val rawPaymentMethodsProvider: RawPaymentMethodsProvider
    /**
     * Exposed as the concrete BindApiImpl, the type BindModule.createBindApi builds from the
     * binding model, SBP binding service, callbacks and shared preferences.
     */
    val bindApi: BindApiImpl
    val bankAppsProvider: BankAppsProvider

    /**
     * Every setter returns the Builder so calls can be chained. build() comes last and returns the
     * component.
     */
    interface Builder {
        fun setContext(context: Context): Builder
        fun setEnvironment(environment: PaymentSdkEnvironment): Builder
        fun setDebugMode(debugMode: Boolean): Builder
        fun setCurrency(currency: String): Builder
        fun setMerchant(merchant: Merchant): Builder
        fun setPayer(payer: Payer): Builder
        fun setPartition(partition: String): Builder
        fun setGooglePayData(googlePayData: GooglePayData): Builder
        /**
         * Matches the flag that BindModule.createBindingService hands to BindingService as
         * useCardVerificationStatusPolling.
         */
        fun setUseCardVerificationStatusPolling(useCardVerificationStatusPolling: Boolean): Builder
        fun setPaymentMethodsFilter(paymentMethodsFilter: PaymentMethodsFilter): Builder
        fun setEventReporter(eventReporter: ExtendedEventReporter): Builder
        /**
         * Matches the enableCash argument of BaseApiModule.createPaymentMethodsDecorator, which
         * wraps it in EnableCashDecorator.
         */
        fun setCashEnabled(cashEnabled: Boolean): Builder
        fun setPassportToken(passportToken: String): Builder
        fun setGooglePayHandler(googlePayHandler: GooglePayHandler): Builder
        /**
         * Null is accepted here, as it is for the SDK name, user agent, theme provider and network
         * interceptor.
         */
        fun setDebrandingEnabled(debrandingEnabled: Boolean?): Builder
        fun setBindingEnvironment(bindingEnvironment: BindingEnvironment): Builder
        fun setPaymentEnvironment(paymentEnvironment: PaymentEnvironment): Builder
        /**
         * Matches the flag taken by both the mobile and the diehard backend factories in
         * BaseApiModule.
         */
        fun setExchangeOauthToken(exchangeOauthToken: Boolean): Builder
        fun setPaymentCallbacks(paymentCallbacks: PaymentCallbacks): Builder
        fun setBioChallengeCallbacks(bioChallengeCallbacks: BioChallengeCallbacks): Builder
        /**
         * The browser's saved cards, offered among the payment methods.
         */
        fun setBrowserCards(browserCards: List<BrowserCard>): Builder
        fun setAppInfo(appInfo: AppInfo): Builder
        /**
         * Matches the flag that BaseApiModule.createRawPaymentMethodsProvider passes to
         * RawPaymentMethodsProvider.
         */
        fun setShowSbpTokensFlag(showSbpTokensFlag: ShowSbpTokensFlag): Builder
        fun setGooglePayAllowedCardNetworks(allowedCardNetworks: GooglePayAllowedCardNetworks): Builder
        fun setConsoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): Builder
        fun setSdkName(sdkName: String?): Builder
        fun setUserAgent(userAgent: String?): Builder
        fun setThemeProvider(themeProvider: XThemeProvider?): Builder
        /**
         * The region of card and Google Pay bindings.
         */
        fun setRegionId(regionId: Int): Builder
        fun setNetworkInterceptor(networkInterceptor: NetworkInterceptor?): Builder

        /**
         * Returns the assembled ApiComponent from the values set so far.
         */
        fun build(): ApiComponent
    }
}

/*
 * Factory methods that assemble the core payment services from the SDK settings.
 * LibraryBuildConfig is built from the environment and then feeds the backend factories and the
 * polling config. The backend APIs, event reporter and tokenization service come together in the
 * IPaymentService, and the payment-method decorator chain goes into RawPaymentMethodsProvider.
 * Several methods reorder their arguments before calling the matching utility function, so the
 * signatures on each side have to be checked together when changed.
 */
package com.yandex.payment.sdk.core.di.modules

import android.content.Context
import com.yandex.payment.sdk.core.data.BrowserCard
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.DefaultPaymentMethodsDecorator
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.impl.google.GooglePaymentModel
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.createDiehardBackendApi
import com.yandex.payment.sdk.core.utils.createMobileBackendApi
import com.yandex.payment.sdk.core.utils.createNspkBackendApi
import com.yandex.payment.sdk.core.utils.toPaymentMethod
import com.yandex.payment.sdk.core.utils.toPaymentMethodsFilter
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig
import com.yandex.xplat.payment.sdk.ConcatPaymentMethodsDecorator
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.EnableCashDecorator
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.FilterPaymentMethodsDecorator
import com.yandex.xplat.payment.sdk.IPaymentService
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.NspkBackendApi
import com.yandex.xplat.payment.sdk.PaymentMethodsCompositeDecorator
import com.yandex.xplat.payment.sdk.PaymentMethodsDecorator
import com.yandex.xplat.payment.sdk.RawPaymentMethodsProvider
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag
import com.yandex.xplat.payment.sdk.TokenizationService
import com.yandex.xplat.payment.sdk.XThemeProvider

internal class BaseApiModule {

    /**
     * Arguments are passed straight through, in this order, to the IPaymentService constructor.
     */
    fun createPaymentService(
        mobileBackendApi: MobileBackendApi,
        extendedEventReporter: ExtendedEventReporter,
        tokenizeService: TokenizationService,
        checkPaymentPollingConfig: CheckPaymentPollingConfig
    ): IPaymentService = IPaymentService(
        mobileBackendApi,
        extendedEventReporter,
        tokenizeService,
        checkPaymentPollingConfig
    )

    /**
     * The constructor takes the event reporter before the decorator, which is the reverse of this
     * method's parameter order.
     */
    fun createRawPaymentMethodsProvider(
        mobileBackendApi: MobileBackendApi,
        showSBPTokensFlag: ShowSbpTokensFlag,
        paymentMethodsDecorator: PaymentMethodsDecorator,
        eventReporter: ExtendedEventReporter
    ): RawPaymentMethodsProvider =
        RawPaymentMethodsProvider(mobileBackendApi, showSBPTokensFlag, eventReporter, paymentMethodsDecorator)

    /**
     * Decorators are added in a fixed order: defaults with the Google Pay availability check, the
     * caller's filter, the browser cards, then the cash flag. Reordering the calls changes the
     * sequence the composite holds. Browser cards whose toPaymentMethod() returns null are
     * dropped: from three cards where one converts to null, only two are concatenated.
     */
    fun createPaymentMethodsDecorator(
        googlePayAvailabilityChecker: GooglePaymentModel.AvailabilityChecker,
        enableCash: Boolean,
        browserCards: List<BrowserCard>,
        paymentMethodsFilter: PaymentMethodsFilter
    ): PaymentMethodsDecorator = PaymentMethodsCompositeDecorator()
        .addDecorator(DefaultPaymentMethodsDecorator(googlePayAvailabilityChecker))
        .addDecorator(FilterPaymentMethodsDecorator(paymentMethodsFilter.toPaymentMethodsFilter()))
        .addDecorator(ConcatPaymentMethodsDecorator(browserCards.mapNotNull { it.toPaymentMethod() }.toList()))
        .addDecorator(EnableCashDecorator(enableCash))

    /**
     * Arguments follow buildMobileBackendApi's order; partition moves after consoleLoggingMode
     * there. Keep any change in line with that signature rather than with this list.
     */
    fun createMobileBackendApi(
        context: Context,
        payer: Payer,
        merchant: Merchant,
        exchangeOauthToken: Boolean,
        debugMode: Boolean,
        passportToken: String?,
        partition: String?,
        libraryBuildConfig: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        eventReporter: ExtendedEventReporter,
        networkInterceptor: NetworkInterceptor,
        sdkName: String?,
        userAgent: String,
        debrandingEnabled: Boolean?,
        themeProvider: XThemeProvider
    ): MobileBackendApi = createMobileBackendApi(
        context,
        payer,
        merchant,
        exchangeOauthToken,
        debugMode,
        passportToken,
        libraryBuildConfig,
        consoleLoggingMode,
        partition,
        eventReporter,
        networkInterceptor,
        sdkName,
        userAgent,
        debrandingEnabled,
        themeProvider
    )

    /**
     * One config per environment. The polling values and backend settings below are all read from
     * it.
     */
    fun createLibraryBuildConfig(environment: PaymentSdkEnvironment): LibraryBuildConfig =
        LibraryBuildConfig(environment)

    /**
     * partition is passed after consoleLoggingMode, as buildDiehardBackendApi expects.
     */
    fun createDiehardBackendApi(
        libraryBuildConfig: LibraryBuildConfig,
        passportToken: String?,
        partition: String?,
        consoleLoggingMode: ConsoleLoggingMode,
        eventReporter: ExtendedEventReporter,
        newInterceptor: NetworkInterceptor,
        context: Context,
        payer: Payer,
        exchangeOauthToken: Boolean,
        userAgent: String
    ): DiehardBackendApi = createDiehardBackendApi(
        libraryBuildConfig,
        passportToken,
        consoleLoggingMode,
        partition,
        eventReporter,
        newInterceptor,
        context,
        payer,
        exchangeOauthToken,
        userAgent
    )

    /**
     * Context and eventReporter change places in the call. Because of that differing order, the
     * call resolves to the imported createNspkBackendApi rather than to this method itself, and
     * the same holds for the mobile and diehard factories above.
     */
    fun createNspkBackendApi(
        merchant: Merchant,
        libraryBuildConfig: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        newInterceptor: NetworkInterceptor,
        eventReporter: ExtendedEventReporter,
        context: Context,
        userAgent: String
    ): NspkBackendApi = createNspkBackendApi(
        merchant,
        libraryBuildConfig,
        consoleLoggingMode,
        newInterceptor,
        context,
        eventReporter,
        userAgent
    )

    /**
     * For example, pollingTimeoutMs 0 gives timeoutMs null, while 30000 stays 30000.
     * pollingDelayMs is passed on unchanged as intervalMs.
     */
    fun createCheckPaymentPollingConfig(
        config: LibraryBuildConfig
    ): CheckPaymentPollingConfig = CheckPaymentPollingConfig(
        // a zero timeout is passed on as null
        timeoutMs = config.pollingTimeoutMs.takeIf { it != 0L },
        intervalMs = config.pollingDelayMs
    )
}

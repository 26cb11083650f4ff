/*
 * Produces the BillingService for the paying graph. create stores the module and one provider per
 * dependency. Each get() resolves every provider and routes the values through the static
 * provideBillingService, which calls the module's createBillingService. That static method can
 * also be called directly with values already in hand, and it is the one place where a null result
 * is turned into an error. The class keeps nothing except the final references set at
 * construction, so it caches no result itself.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.OrderInfo;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.data.PaymentToken;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.BillingService;
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.PayBinding;
import com.yandex.xplat.payment.sdk.PaymentEnvironment;
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag;
import com.yandex.xplat.payment.sdk.TokenizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Asks the module for a new BillingService on each get(), with the twelve values in the module
 * method's order.
 */
public final class PayingModule_ProvideBillingServiceFactory implements Factory<BillingService> {
    /**
     * The module instance is held as is, not through a provider, and every call goes to this same
     * object's createBillingService.
     */
    private final PayingModule module;
    /**
     * Providers are only stored here and are asked for values inside get(). A dependency is
     * therefore resolved per get() call, not when the factory is created. Whether the same object
     * comes back each time depends on that provider's own binding.
     */
    private final Provider<Payer> payerProvider;
    private final Provider<ShowSbpTokensFlag> showSbpTokensFlagProvider;
    private final Provider<PaymentToken> paymentTokenProvider;
    private final Provider<OrderInfo> orderInfoProvider;
    private final Provider<DiehardBackendApi> diehardBackendApiProvider;
    private final Provider<MobileBackendApi> mobileBackendApiProvider;
    private final Provider<PayBinding> payBindingProvider;
    /**
     * Supplies the CheckPaymentPollingConfig that becomes the eighth argument of
     * createBillingService.
     */
    private final Provider<CheckPaymentPollingConfig> pollingConfigProvider;
    private final Provider<ExtendedEventReporter> eventReporterProvider;
    private final Provider<PaymentEnvironment> environmentProvider;
    private final Provider<TokenizationService> tokenizationServiceProvider;
    /**
     * Last argument of createBillingService; it carries the environment-dependent build settings.
     */
    private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;

    /**
     * Private, so instances come only from create. Fields are assigned in the same order as the
     * module method's parameters, which keeps get() easy to check against it.
     */
    private PayingModule_ProvideBillingServiceFactory(PayingModule module, Provider<Payer> payerProvider, Provider<ShowSbpTokensFlag> showSbpTokensFlagProvider, Provider<PaymentToken> paymentTokenProvider, Provider<OrderInfo> orderInfoProvider, Provider<DiehardBackendApi> diehardBackendApiProvider, Provider<MobileBackendApi> mobileBackendApiProvider, Provider<PayBinding> payBindingProvider, Provider<CheckPaymentPollingConfig> pollingConfigProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<PaymentEnvironment> environmentProvider, Provider<TokenizationService> tokenizationServiceProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider) {
        this.module = module;
        this.payerProvider = payerProvider;
        this.showSbpTokensFlagProvider = showSbpTokensFlagProvider;
        this.paymentTokenProvider = paymentTokenProvider;
        this.orderInfoProvider = orderInfoProvider;
        this.diehardBackendApiProvider = diehardBackendApiProvider;
        this.mobileBackendApiProvider = mobileBackendApiProvider;
        this.payBindingProvider = payBindingProvider;
        this.pollingConfigProvider = pollingConfigProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.environmentProvider = environmentProvider;
        this.tokenizationServiceProvider = tokenizationServiceProvider;
        this.libraryBuildConfigProvider = libraryBuildConfigProvider;
    }

    /**
     * Only wraps the constructor. The component calls it once with its providers and then calls
     * get() whenever a BillingService is needed.
     */
    public static PayingModule_ProvideBillingServiceFactory create(PayingModule module, Provider<Payer> payerProvider, Provider<ShowSbpTokensFlag> showSbpTokensFlagProvider, Provider<PaymentToken> paymentTokenProvider, Provider<OrderInfo> orderInfoProvider, Provider<DiehardBackendApi> diehardBackendApiProvider, Provider<MobileBackendApi> mobileBackendApiProvider, Provider<PayBinding> payBindingProvider, Provider<CheckPaymentPollingConfig> pollingConfigProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<PaymentEnvironment> environmentProvider, Provider<TokenizationService> tokenizationServiceProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider) {
        return new PayingModule_ProvideBillingServiceFactory(module, payerProvider, showSbpTokensFlagProvider, paymentTokenProvider, orderInfoProvider, diehardBackendApiProvider, mobileBackendApiProvider, payBindingProvider, pollingConfigProvider, eventReporterProvider, environmentProvider, tokenizationServiceProvider, libraryBuildConfigProvider);
    }

    /**
     * Takes already resolved values, so it works without any providers. checkNotNullFromProvides
     * throws a NullPointerException if createBillingService returns null, so a caller never
     * receives null from this binding.
     */
    public static BillingService provideBillingService(PayingModule module, Payer payer, ShowSbpTokensFlag showSbpTokensFlag, PaymentToken paymentToken, OrderInfo orderInfo, DiehardBackendApi diehardBackendApi, MobileBackendApi mobileBackendApi, PayBinding payBinding, CheckPaymentPollingConfig pollingConfig, ExtendedEventReporter eventReporter, PaymentEnvironment environment, TokenizationService tokenizationService, LibraryBuildConfig libraryBuildConfig) {
        // Arguments are positional, so their order here must follow createBillingService's
        // parameter list exactly.
        return Preconditions.checkNotNullFromProvides(module.createBillingService(payer, showSbpTokensFlag, paymentToken, orderInfo, diehardBackendApi, mobileBackendApi, payBinding, pollingConfig, eventReporter, environment, tokenizationService, libraryBuildConfig));
    }

    @Override
    public BillingService get() {
        // Java evaluates arguments left to right, so payer is resolved first and
        // libraryBuildConfig last. If any provider throws, the providers after it are not called
        // and no service is built.
        return provideBillingService(this.module, this.payerProvider.get(), this.showSbpTokensFlagProvider.get(), this.paymentTokenProvider.get(), this.orderInfoProvider.get(), this.diehardBackendApiProvider.get(), this.mobileBackendApiProvider.get(), this.payBindingProvider.get(), this.pollingConfigProvider.get(), this.eventReporterProvider.get(), this.environmentProvider.get(), this.tokenizationServiceProvider.get(), this.libraryBuildConfigProvider.get());
    }
}

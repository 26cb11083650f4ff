/*
 * Supplies BindingService instances to Dagger by forwarding to BindModule.createBindingService.
 * create stores the module and a Provider for each argument; get() reads them all and passes the
 * values through the static provideBindingService, which calls the module and throws on a null
 * result. Among its inputs are a MobileBackendApi and a DiehardBackendApi, the types the two
 * BaseApiModule factories build, so their providers are asked once on every get() here.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.BindingService;
import com.yandex.xplat.payment.sdk.CardDataCipher;
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.PaymentEnvironment;
import com.yandex.xplat.payment.sdk.TokenizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Asks the module for a new BindingService on each get(), with the thirteen values in the module
 * method's order.
 */
public final class BindModule_ProvideBindingServiceFactory implements Factory<BindingService> {
    private final BindModule module;
    private final Provider<Payer> payerProvider;
    private final Provider<Merchant> merchantProvider;
    private final Provider<String> currencyProvider;
    /**
     * The Integer provider feeds the primitive int regionId, so get() unboxes it: a provider
     * yielding Integer 225 passes the int 225, while a null throws NullPointerException.
     */
    private final Provider<Integer> regionIdProvider;
    /**
     * Likewise unboxed to a primitive boolean on the way to the module, so this provider must not
     * return null.
     */
    private final Provider<Boolean> useCardVerificationStatusPollingProvider;
    private final Provider<CheckPaymentPollingConfig> pollingConfigProvider;
    private final Provider<CardDataCipher> cardDataCipherProvider;
    private final Provider<TokenizationService> tokenizationServiceProvider;
    /**
     * Both backend API providers are called on every get(); the factory itself holds no API
     * instance between calls.
     */
    private final Provider<MobileBackendApi> mobileBackendApiProvider;
    private final Provider<DiehardBackendApi> diehardBackendApiProvider;
    private final Provider<ExtendedEventReporter> eventReporterProvider;
    private final Provider<PaymentEnvironment> paymentEnvironmentProvider;
    private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;

    /**
     * Private, so create is the only entry point; the fields take the providers in the same
     * positions as the parameters.
     */
    private BindModule_ProvideBindingServiceFactory(BindModule module, Provider<Payer> payerProvider, Provider<Merchant> merchantProvider, Provider<String> currencyProvider, Provider<Integer> regionIdProvider, Provider<Boolean> useCardVerificationStatusPollingProvider, Provider<CheckPaymentPollingConfig> pollingConfigProvider, Provider<CardDataCipher> cardDataCipherProvider, Provider<TokenizationService> tokenizationServiceProvider, Provider<MobileBackendApi> mobileBackendApiProvider, Provider<DiehardBackendApi> diehardBackendApiProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<PaymentEnvironment> paymentEnvironmentProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider) {
        this.module = module;
        this.payerProvider = payerProvider;
        this.merchantProvider = merchantProvider;
        this.currencyProvider = currencyProvider;
        this.regionIdProvider = regionIdProvider;
        this.useCardVerificationStatusPollingProvider = useCardVerificationStatusPollingProvider;
        this.pollingConfigProvider = pollingConfigProvider;
        this.cardDataCipherProvider = cardDataCipherProvider;
        this.tokenizationServiceProvider = tokenizationServiceProvider;
        this.mobileBackendApiProvider = mobileBackendApiProvider;
        this.diehardBackendApiProvider = diehardBackendApiProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.paymentEnvironmentProvider = paymentEnvironmentProvider;
        this.libraryBuildConfigProvider = libraryBuildConfigProvider;
    }

    /**
     * Keep the argument order in step with the constructor: currency is the only Provider<String>,
     * but useCardVerificationStatusPolling is one of several wrapper-typed providers, and a swap
     * between providers of the same type would compile unnoticed.
     */
    public static BindModule_ProvideBindingServiceFactory create(BindModule module, Provider<Payer> payerProvider, Provider<Merchant> merchantProvider, Provider<String> currencyProvider, Provider<Integer> regionIdProvider, Provider<Boolean> useCardVerificationStatusPollingProvider, Provider<CheckPaymentPollingConfig> pollingConfigProvider, Provider<CardDataCipher> cardDataCipherProvider, Provider<TokenizationService> tokenizationServiceProvider, Provider<MobileBackendApi> mobileBackendApiProvider, Provider<DiehardBackendApi> diehardBackendApiProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<PaymentEnvironment> paymentEnvironmentProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider) {
        return new BindModule_ProvideBindingServiceFactory(module, payerProvider, merchantProvider, currencyProvider, regionIdProvider, useCardVerificationStatusPollingProvider, pollingConfigProvider, cardDataCipherProvider, tokenizationServiceProvider, mobileBackendApiProvider, diehardBackendApiProvider, eventReporterProvider, paymentEnvironmentProvider, libraryBuildConfigProvider);
    }

    /**
     * Lets a caller that already has the values get a BindingService without providers;
     * checkNotNullFromProvides turns a null from the module into a NullPointerException, so the
     * result is never null.
     */
    public static BindingService provideBindingService(BindModule module, Payer payer, Merchant merchant, String currency, int regionId, boolean useCardVerificationStatusPolling, CheckPaymentPollingConfig pollingConfig, CardDataCipher cardDataCipher, TokenizationService tokenizationService, MobileBackendApi mobileBackendApi, DiehardBackendApi diehardBackendApi, ExtendedEventReporter eventReporter, PaymentEnvironment paymentEnvironment, LibraryBuildConfig libraryBuildConfig) {
        return Preconditions.checkNotNullFromProvides(module.createBindingService(payer, merchant, currency, regionId, useCardVerificationStatusPolling, pollingConfig, cardDataCipher, tokenizationService, mobileBackendApi, diehardBackendApi, eventReporter, paymentEnvironment, libraryBuildConfig));
    }

    @Override
    public BindingService get() {
        // Java evaluates these arguments left to right, so every provider runs once, in field
        // order, before createBindingService is called; if one provider throws, the module method
        // is never reached.
        return provideBindingService(this.module, this.payerProvider.get(), this.merchantProvider.get(), this.currencyProvider.get(), this.regionIdProvider.get(), this.useCardVerificationStatusPollingProvider.get(), this.pollingConfigProvider.get(), this.cardDataCipherProvider.get(), this.tokenizationServiceProvider.get(), this.mobileBackendApiProvider.get(), this.diehardBackendApiProvider.get(), this.eventReporterProvider.get(), this.paymentEnvironmentProvider.get(), this.libraryBuildConfigProvider.get());
    }
}

/*
 * Supplies a PaymentRequestSynchronizer to Dagger by delegating to
 * PayingModule.createPaymentRequestSynchronizer. The factory keeps the module and seven providers.
 * Each get() pulls one value from every provider and passes them to provideRequestSynchronizer,
 * which calls the module and rejects a null result. Nothing is cached here, so every get() makes a
 * new module call.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.AppInfo;
import com.yandex.payment.sdk.core.data.GooglePayData;
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper;
import com.yandex.xplat.payment.sdk.BillingService;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.PaymentMethodsDecorator;
import com.yandex.xplat.payment.sdk.PaymentRequestSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PayingModule_ProvidePaymentRequestSynchronizerFactory implements Factory<PaymentRequestSynchronizer> {
    private final Provider<BillingService> billingServiceProvider;
    private final Provider<ExtendedEventReporter> eventReporterProvider;
    private final Provider<GooglePayData> gPayDataProvider;
    private final Provider<GooglePayWrapper> gPayWrapperProvider;
    private final PayingModule module;
    private final Provider<PaymentMethodsDecorator> paymentMethodsDecoratorProvider;
    private final Provider<AppInfo> appInfoProvider;
    /**
     * Unboxed to a primitive boolean when get() passes it on, so a provider that yields null makes
     * get() throw a NullPointerException before the module is called.
     */
    private final Provider<Boolean> flagProvider;

    /**
     * Private, so instances come only from create. It stores the module and providers without
     * calling any of them, so building the factory creates no dependencies yet.
     */
    private PayingModule_ProvidePaymentRequestSynchronizerFactory(PayingModule payingModule, Provider<BillingService> billingServiceProvider, Provider<GooglePayWrapper> gPayWrapperProvider, Provider<PaymentMethodsDecorator> paymentMethodsDecoratorProvider, Provider<AppInfo> appInfoProvider, Provider<GooglePayData> gPayDataProvider, Provider<Boolean> flagProvider, Provider<ExtendedEventReporter> eventReporterProvider) {
        this.module = payingModule;
        this.billingServiceProvider = billingServiceProvider;
        this.gPayWrapperProvider = gPayWrapperProvider;
        this.paymentMethodsDecoratorProvider = paymentMethodsDecoratorProvider;
        this.appInfoProvider = appInfoProvider;
        this.gPayDataProvider = gPayDataProvider;
        this.flagProvider = flagProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static PayingModule_ProvidePaymentRequestSynchronizerFactory create(PayingModule payingModule, Provider<BillingService> billingServiceProvider, Provider<GooglePayWrapper> gPayWrapperProvider, Provider<PaymentMethodsDecorator> paymentMethodsDecoratorProvider, Provider<AppInfo> appInfoProvider, Provider<GooglePayData> gPayDataProvider, Provider<Boolean> flagProvider, Provider<ExtendedEventReporter> eventReporterProvider) {
        return new PayingModule_ProvidePaymentRequestSynchronizerFactory(payingModule, billingServiceProvider, gPayWrapperProvider, paymentMethodsDecoratorProvider, appInfoProvider, gPayDataProvider, flagProvider, eventReporterProvider);
    }

    /**
     * Entry point for callers whose dependencies are already resolved. The module's result goes
     * through checkNotNullFromProvides, which throws a NullPointerException instead of letting a
     * null synchronizer through; otherwise the module's object is returned unchanged.
     */
    public static PaymentRequestSynchronizer provideRequestSynchronizer(PayingModule payingModule, BillingService billingService, GooglePayWrapper googlePayWrapper, PaymentMethodsDecorator paymentMethodsDecorator, AppInfo appInfo, GooglePayData googlePayData, boolean flag, ExtendedEventReporter extendedEventReporter) {
        return (PaymentRequestSynchronizer) Preconditions.checkNotNullFromProvides(payingModule.createPaymentRequestSynchronizer(billingService, googlePayWrapper, paymentMethodsDecorator, appInfo, googlePayData, flag, extendedEventReporter));
    }

    @Override
    public PaymentRequestSynchronizer get() {
        // Java evaluates these arguments left to right, so the providers are asked in this order:
        // billing service, Google Pay wrapper, decorator, app info, Google Pay data, flag, event
        // reporter. If one throws, the later ones are not asked and the module is not called.
        return provideRequestSynchronizer(this.module, this.billingServiceProvider.get(), this.gPayWrapperProvider.get(), this.paymentMethodsDecoratorProvider.get(), this.appInfoProvider.get(), this.gPayDataProvider.get(), this.flagProvider.get(), this.eventReporterProvider.get());
    }
}

/*
 * Connects PaymentProcessing to the dependency graph. create stores the providers, and get()
 * resolves each one in constructor order and hands the values to newInstance, which calls the
 * constructor directly. Because newInstance always uses new, every get() yields a distinct
 * PaymentProcessing unless the component wraps this factory in a scope. Unlike a module factory,
 * there is no null check, since a constructor cannot return null. The Boolean flag is boxed in its
 * provider and unboxed for newInstance, so a null from that provider throws a NullPointerException
 * inside get().
 */
package com.yandex.payment.sdk.core.impl;

import android.content.Context;
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks;
import com.yandex.payment.sdk.core.data.BrowserCard;
import com.yandex.payment.sdk.core.data.OrderInfo;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.data.PaymentCallbacks;
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper;
import com.yandex.xplat.payment.sdk.BillingService;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.PaymentRequestSynchronizer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new PaymentProcessing on each get(), taking the twelve values in the constructor's
 * order.
 */
public final class PaymentProcessing_Factory implements Factory<PaymentProcessing> {
    /**
     * Each field holds a provider, not a value; nothing is resolved until get().
     */
    private final Provider<Context> contextProvider;
    private final Provider<PaymentRequestSynchronizer> synchronizerProvider;
    private final Provider<PaymentCallbacks> paymentCallbacksProvider;
    private final Provider<Payer> payerProvider;
    private final Provider<OrderInfo> orderInfoProvider;
    private final Provider<GooglePayWrapper> googlePayWrapperProvider;
    private final Provider<BillingService> billingServiceProvider;
    /**
     * The list is passed to the constructor as the provider returns it.
     */
    private final Provider<List<BrowserCard>> browserCardsProvider;
    /**
     * Boxed here because providers hold objects; newInstance unboxes it to the primitive
     * parameter.
     */
    private final Provider<Boolean> isGooglePayProvider;
    /**
     * A no-argument callback passed into the PaymentProcessing constructor unchanged.
     */
    private final Provider<Function0<Unit>> completionHandlerProvider;
    private final Provider<ExtendedEventReporter> eventReporterProvider;
    private final Provider<BioChallengeCallbacks> bioChallengeCallbacksProvider;

    /**
     * Private, so instances come only from create. The order of the stored providers mirrors the
     * constructor's parameters.
     */
    private PaymentProcessing_Factory(Provider<Context> contextProvider, Provider<PaymentRequestSynchronizer> synchronizerProvider, Provider<PaymentCallbacks> paymentCallbacksProvider, Provider<Payer> payerProvider, Provider<OrderInfo> orderInfoProvider, Provider<GooglePayWrapper> googlePayWrapperProvider, Provider<BillingService> billingServiceProvider, Provider<List<BrowserCard>> browserCardsProvider, Provider<Boolean> isGooglePayProvider, Provider<Function0<Unit>> completionHandlerProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<BioChallengeCallbacks> bioChallengeCallbacksProvider) {
        this.contextProvider = contextProvider;
        this.synchronizerProvider = synchronizerProvider;
        this.paymentCallbacksProvider = paymentCallbacksProvider;
        this.payerProvider = payerProvider;
        this.orderInfoProvider = orderInfoProvider;
        this.googlePayWrapperProvider = googlePayWrapperProvider;
        this.billingServiceProvider = billingServiceProvider;
        this.browserCardsProvider = browserCardsProvider;
        this.isGooglePayProvider = isGooglePayProvider;
        this.completionHandlerProvider = completionHandlerProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.bioChallengeCallbacksProvider = bioChallengeCallbacksProvider;
    }

    /**
     * Only wraps the constructor, so the component can build this factory once and reuse it.
     */
    public static PaymentProcessing_Factory create(Provider<Context> contextProvider, Provider<PaymentRequestSynchronizer> synchronizerProvider, Provider<PaymentCallbacks> paymentCallbacksProvider, Provider<Payer> payerProvider, Provider<OrderInfo> orderInfoProvider, Provider<GooglePayWrapper> googlePayWrapperProvider, Provider<BillingService> billingServiceProvider, Provider<List<BrowserCard>> browserCardsProvider, Provider<Boolean> isGooglePayProvider, Provider<Function0<Unit>> completionHandlerProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<BioChallengeCallbacks> bioChallengeCallbacksProvider) {
        return new PaymentProcessing_Factory(contextProvider, synchronizerProvider, paymentCallbacksProvider, payerProvider, orderInfoProvider, googlePayWrapperProvider, billingServiceProvider, browserCardsProvider, isGooglePayProvider, completionHandlerProvider, eventReporterProvider, bioChallengeCallbacksProvider);
    }

    /**
     * Can be called with values already in hand, for example when the caller resolves them itself.
     * The arguments go to the constructor positionally in this order.
     */
    public static PaymentProcessing newInstance(Context context, PaymentRequestSynchronizer synchronizer, PaymentCallbacks paymentCallbacks, Payer payer, OrderInfo orderInfo, GooglePayWrapper googlePayWrapper, BillingService billingService, List<BrowserCard> browserCards, boolean isGooglePay, Function0<Unit> completionHandler, ExtendedEventReporter eventReporter, BioChallengeCallbacks bioChallengeCallbacks) {
        return new PaymentProcessing(context, synchronizer, paymentCallbacks, payer, orderInfo, googlePayWrapper, billingService, browserCards, isGooglePay, completionHandler, eventReporter, bioChallengeCallbacks);
    }

    @Override
    public PaymentProcessing get() {
        // Arguments are evaluated left to right, so contextProvider is resolved first. If any
        // provider throws, the later ones are not called and no instance is created.
        return newInstance(this.contextProvider.get(), this.synchronizerProvider.get(), this.paymentCallbacksProvider.get(), this.payerProvider.get(), this.orderInfoProvider.get(), this.googlePayWrapperProvider.get(), this.billingServiceProvider.get(), this.browserCardsProvider.get(), this.isGooglePayProvider.get(), this.completionHandlerProvider.get(), this.eventReporterProvider.get(), this.bioChallengeCallbacksProvider.get());
    }
}

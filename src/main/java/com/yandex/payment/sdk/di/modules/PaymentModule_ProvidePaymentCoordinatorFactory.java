/*
 * Assembles the PaymentCoordinator by calling PaymentModule.createPaymentCoordinator with seven
 * provided dependencies. These include the payment API, the callback and polling holders, the
 * event reporter and the biometric-challenge callbacks. create stores the module and the providers
 * without calling them. Each get() resolves all seven providers and routes the values through
 * provideInstance, which throws a NullPointerException if the module returns null. This class
 * keeps no instance, so repeated get() calls each ask the module for a coordinator.
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;

import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.model.PaymentCallbacksHolder;
import com.yandex.payment.sdk.model.PaymentCoordinator;
import com.yandex.payment.sdk.model.PaymentPollingHolder;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentModule_ProvidePaymentCoordinatorFactory implements Factory<PaymentCoordinator> {
  private final PaymentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PaymentApi> apiProvider;

  /**
   * Whether the coordinator and other consumers share one callbacks holder depends on the binding
   * behind this provider, not on this class.
   */
  private final Provider<PaymentCallbacksHolder> callbacksHolderProvider;

  private final Provider<PaymentPollingHolder> pollingHolderProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<BioChallengeCallbacksImpl> bioChallengeCallbacksProvider;

  private final Provider<Payer> payerProvider;

  /**
   * Private; instances come from create, which forwards its arguments in the same order.
   */
  private PaymentModule_ProvidePaymentCoordinatorFactory(PaymentModule module,
      Provider<Context> contextProvider, Provider<PaymentApi> apiProvider,
      Provider<PaymentCallbacksHolder> callbacksHolderProvider,
      Provider<PaymentPollingHolder> pollingHolderProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<BioChallengeCallbacksImpl> bioChallengeCallbacksProvider,
      Provider<Payer> payerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.callbacksHolderProvider = callbacksHolderProvider;
    this.pollingHolderProvider = pollingHolderProvider;
    this.reporterProvider = reporterProvider;
    this.bioChallengeCallbacksProvider = bioChallengeCallbacksProvider;
    this.payerProvider = payerProvider;
  }

  public static PaymentModule_ProvidePaymentCoordinatorFactory create(PaymentModule module,
      Provider<Context> contextProvider, Provider<PaymentApi> apiProvider,
      Provider<PaymentCallbacksHolder> callbacksHolderProvider,
      Provider<PaymentPollingHolder> pollingHolderProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<BioChallengeCallbacksImpl> bioChallengeCallbacksProvider,
      Provider<Payer> payerProvider) {
    return new PaymentModule_ProvidePaymentCoordinatorFactory(module, contextProvider, apiProvider, callbacksHolderProvider, pollingHolderProvider, reporterProvider, bioChallengeCallbacksProvider, payerProvider);
  }

  /**
   * Static, so a caller can supply the values directly without building providers. The argument
   * order must match createPaymentCoordinator.
   */
  public static PaymentCoordinator provideInstance(PaymentModule module, Context context,
      PaymentApi api, PaymentCallbacksHolder callbacksHolder, PaymentPollingHolder pollingHolder,
      ExtendedEventReporter reporter, BioChallengeCallbacksImpl bioChallengeCallbacks, Payer payer) {
    return Preconditions.checkNotNullFromProvides(module.createPaymentCoordinator(context, api, callbacksHolder, pollingHolder, reporter, bioChallengeCallbacks, payer));
  }

  @Override
  public PaymentCoordinator get() {
    // Providers are read left to right, context first and payer last. An exception from any of
    // them prevents the module call.
    return provideInstance(module, contextProvider.get(), apiProvider.get(), callbacksHolderProvider.get(), pollingHolderProvider.get(), reporterProvider.get(), bioChallengeCallbacksProvider.get(), payerProvider.get());
  }
}

/*
 * Builds the PaymentApi.GooglePayApi from a GooglePayWrapper, a PayBinding and the availability
 * checker, using the module's createGooglePayApi. The PayBinding and the checker are the same
 * types that the pay-binding and availability-checker factories in this package produce. get()
 * resolves the three providers and passes them through the static method, which fails on null.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper;
import com.yandex.payment.sdk.core.impl.google.GooglePaymentModel;
import com.yandex.xplat.payment.sdk.PayBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GooglePayModule_ProvideGooglePayApiFactory implements Factory<PaymentApi.GooglePayApi> {
  private final GooglePayModule module;

  private final Provider<GooglePayWrapper> wrapperProvider;

  private final Provider<PayBinding> bindingProvider;

  private final Provider<GooglePaymentModel.AvailabilityChecker> checkerProvider;

  private GooglePayModule_ProvideGooglePayApiFactory(GooglePayModule module,
      Provider<GooglePayWrapper> wrapperProvider, Provider<PayBinding> bindingProvider,
      Provider<GooglePaymentModel.AvailabilityChecker> checkerProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
    this.bindingProvider = bindingProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public PaymentApi.GooglePayApi get() {
    // Resolves the wrapper, binding and checker in that order on every call; this factory keeps no
    // instance of its own.
    return provideGooglePayApi(module, wrapperProvider.get(), bindingProvider.get(), checkerProvider.get());
  }

  public static GooglePayModule_ProvideGooglePayApiFactory create(GooglePayModule module,
      Provider<GooglePayWrapper> wrapperProvider, Provider<PayBinding> bindingProvider,
      Provider<GooglePaymentModel.AvailabilityChecker> checkerProvider) {
    return new GooglePayModule_ProvideGooglePayApiFactory(module, wrapperProvider, bindingProvider, checkerProvider);
  }

  public static PaymentApi.GooglePayApi provideGooglePayApi(GooglePayModule module,
      GooglePayWrapper wrapper, PayBinding binding, GooglePaymentModel.AvailabilityChecker checker) {
    // A null API from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createGooglePayApi(wrapper, binding, checker));
  }
}

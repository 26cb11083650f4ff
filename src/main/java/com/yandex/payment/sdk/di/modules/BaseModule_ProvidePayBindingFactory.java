/*
 * Supplies a PayBinding that BaseModule.createPayBinding builds from a DiehardBackendApi and an
 * ExtendedEventReporter. Both come from providers resolved inside get(), api first and reporter
 * second, and then the static providePayBinding null-checks the module's result.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.PayBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvidePayBindingFactory implements Factory<PayBinding> {
  private final BaseModule module;

  private final Provider<DiehardBackendApi> apiProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private BaseModule_ProvidePayBindingFactory(BaseModule module,
      Provider<DiehardBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.reporterProvider = reporterProvider;
  }

  public static BaseModule_ProvidePayBindingFactory create(BaseModule module,
      Provider<DiehardBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider) {
    return new BaseModule_ProvidePayBindingFactory(module, apiProvider, reporterProvider);
  }

  public static PayBinding providePayBinding(BaseModule instance, DiehardBackendApi api,
      ExtendedEventReporter reporter) {
    // Exposed statically so the same construction can run with explicit arguments. A null
    // PayBinding from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createPayBinding(api, reporter));
  }

  @Override
  public PayBinding get() {
    // Every call repeats the module call, since this class keeps no PayBinding.
    return providePayBinding(module, apiProvider.get(), reporterProvider.get());
  }
}

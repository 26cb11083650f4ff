/*
 * Creates a TokenizationService from the Diehard backend API and the event reporter, using the
 * module's createTokenizationService. The service is the same type that the IPaymentService
 * factory consumes, so it sits one step before the payment service in the chain.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.TokenizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BindModule_ProvideTokenizationServiceFactory implements Factory<TokenizationService> {
  private final BindModule module;

  private final Provider<DiehardBackendApi> apiProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private BindModule_ProvideTokenizationServiceFactory(BindModule module,
      Provider<DiehardBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public TokenizationService get() {
    // Resolves both providers on each call; no service is cached here.
    return provideTokenizationService(module, apiProvider.get(), reporterProvider.get());
  }

  public static BindModule_ProvideTokenizationServiceFactory create(BindModule module,
      Provider<DiehardBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider) {
    return new BindModule_ProvideTokenizationServiceFactory(module, apiProvider, reporterProvider);
  }

  public static TokenizationService provideTokenizationService(BindModule module,
      DiehardBackendApi api, ExtendedEventReporter reporter) {
    // Throws NullPointerException if the module returns no service.
    return Preconditions.checkNotNullFromProvides(module.createTokenizationService(api, reporter));
  }
}

/*
 * Builds an IPaymentService from four dependencies: the mobile backend API, the event reporter,
 * the tokenization service and the polling config. get() resolves each provider and hands the
 * values to provideIPaymentService, which calls the module's createPaymentService and rejects a
 * null result. The polling config and tokenization service are the same types that the
 * polling-config and tokenization-service factories in this package produce.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.IPaymentService;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.TokenizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiModule_ProvideIPaymentServiceFactory implements Factory<IPaymentService> {
  private final BaseApiModule module;

  private final Provider<MobileBackendApi> apiProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<TokenizationService> tokenizationServiceProvider;

  private final Provider<CheckPaymentPollingConfig> configProvider;

  private BaseApiModule_ProvideIPaymentServiceFactory(BaseApiModule module,
      Provider<MobileBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider,
      Provider<TokenizationService> tokenizationServiceProvider,
      Provider<CheckPaymentPollingConfig> configProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.reporterProvider = reporterProvider;
    this.tokenizationServiceProvider = tokenizationServiceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public IPaymentService get() {
    // Every call resolves all four providers and calls the module again, with no IPaymentService
    // kept in this factory. Any sharing of instances therefore depends on how the providers and
    // module are scoped.
    return provideIPaymentService(module, apiProvider.get(), reporterProvider.get(), tokenizationServiceProvider.get(), configProvider.get());
  }

  public static BaseApiModule_ProvideIPaymentServiceFactory create(BaseApiModule module,
      Provider<MobileBackendApi> apiProvider, Provider<ExtendedEventReporter> reporterProvider,
      Provider<TokenizationService> tokenizationServiceProvider,
      Provider<CheckPaymentPollingConfig> configProvider) {
    return new BaseApiModule_ProvideIPaymentServiceFactory(module, apiProvider, reporterProvider, tokenizationServiceProvider, configProvider);
  }

  /**
   * Can be called directly with values that are already resolved, bypassing the Provider fields.
   * The arguments reach createPaymentService in the order they are declared here.
   */
  public static IPaymentService provideIPaymentService(BaseApiModule module,
      MobileBackendApi api, ExtendedEventReporter reporter,
      TokenizationService tokenizationService, CheckPaymentPollingConfig config) {
    return Preconditions.checkNotNullFromProvides(module.createPaymentService(api, reporter, tokenizationService, config));
  }
}

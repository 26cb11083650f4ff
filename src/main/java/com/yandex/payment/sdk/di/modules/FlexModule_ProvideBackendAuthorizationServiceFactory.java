/*
 * Supplies a BackendAuthorizationService to the dependency graph by handing five provided
 * dependencies to FlexModule.provideBackendAuthorizationService. The static create method stores
 * the module and the providers. Each get() pulls a value from every provider and forwards them
 * through provideInstance, which rejects a null result. No instance is cached here, so every get()
 * calls the module method again.
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;

import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.xplat.payment.sdk.BackendAuthorizationService;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlexModule_ProvideBackendAuthorizationServiceFactory implements Factory<BackendAuthorizationService> {
  private final FlexModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Payer> payerProvider;

  private final Provider<AdditionalSettings> settingsProvider;

  /**
   * Private, so instances come only through create. It only stores references and calls none of
   * the providers, so building the factory does no work until get().
   */
  private FlexModule_ProvideBackendAuthorizationServiceFactory(FlexModule module,
      Provider<LibraryBuildConfig> configProvider, Provider<ExtendedEventReporter> reporterProvider,
      Provider<Context> contextProvider, Provider<Payer> payerProvider,
      Provider<AdditionalSettings> settingsProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.reporterProvider = reporterProvider;
    this.contextProvider = contextProvider;
    this.payerProvider = payerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static FlexModule_ProvideBackendAuthorizationServiceFactory create(FlexModule module,
      Provider<LibraryBuildConfig> configProvider, Provider<ExtendedEventReporter> reporterProvider,
      Provider<Context> contextProvider, Provider<Payer> payerProvider,
      Provider<AdditionalSettings> settingsProvider) {
    return new FlexModule_ProvideBackendAuthorizationServiceFactory(module, configProvider, reporterProvider, contextProvider, payerProvider, settingsProvider);
  }

  /**
   * Static, so a caller that already holds resolved values can build the service without a factory
   * instance. checkNotNullFromProvides throws a NullPointerException if the module method returns
   * null.
   */
  public static BackendAuthorizationService provideInstance(FlexModule module,
      LibraryBuildConfig config, ExtendedEventReporter reporter, Context context, Payer payer,
      AdditionalSettings settings) {
    return Preconditions.checkNotNullFromProvides(module.provideBackendAuthorizationService(config, reporter, context, payer, settings));
  }

  @Override
  public BackendAuthorizationService get() {
    // Providers are resolved left to right: config, reporter, context, payer, then settings. If
    // any of them throws, the module method never runs.
    return provideInstance(module, configProvider.get(), reporterProvider.get(), contextProvider.get(), payerProvider.get(), settingsProvider.get());
  }
}

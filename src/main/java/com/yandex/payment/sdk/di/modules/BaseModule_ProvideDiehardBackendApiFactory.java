/*
 * Builds DiehardBackendApi from four inputs: the library build config, the console logging mode,
 * the extended event reporter and the network interceptor. Each comes from its own provider and is
 * resolved only when get runs, then passed in that fixed order to
 * BaseModule.createDiehardBackendApi. The factory caches nothing, so repeated get calls ask the
 * module again each time unless the caller adds caching, and a null result raises
 * NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideDiehardBackendApiFactory implements Factory<DiehardBackendApi> {
  private final BaseModule module;

  /**
   * Providers are stored instead of resolved values, so creating this factory does not build its
   * dependencies.
   */
  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ConsoleLoggingMode> modeProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<NetworkInterceptor> interceptorProvider;

  private BaseModule_ProvideDiehardBackendApiFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider, Provider<ConsoleLoggingMode> modeProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<NetworkInterceptor> interceptorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.modeProvider = modeProvider;
    this.reporterProvider = reporterProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public DiehardBackendApi get() {
    // All four providers are resolved on every call; if any of them throws, the module method is
    // never reached.
    return proxyProvideDiehardBackendApi(module, configProvider.get(), modeProvider.get(), reporterProvider.get(), interceptorProvider.get());
  }

  public static BaseModule_ProvideDiehardBackendApiFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider, Provider<ConsoleLoggingMode> modeProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<NetworkInterceptor> interceptorProvider) {
    return new BaseModule_ProvideDiehardBackendApiFactory(module, configProvider, modeProvider, reporterProvider, interceptorProvider);
  }

  public static DiehardBackendApi proxyProvideDiehardBackendApi(BaseModule instance,
      LibraryBuildConfig config, ConsoleLoggingMode mode, ExtendedEventReporter reporter,
      NetworkInterceptor interceptor) {
    return (DiehardBackendApi) Preconditions.checkNotNullFromProvides(instance.createDiehardBackendApi(config, mode, reporter, interceptor));
  }
}

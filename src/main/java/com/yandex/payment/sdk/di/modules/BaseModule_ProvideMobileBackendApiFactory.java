/*
 * Supplies a MobileBackendApi that BaseModule.createMobileBackendApi builds from five inputs:
 * build config, console logging mode, event reporter, network interceptor and theme provider. Each
 * input is held as a Provider and resolved only inside get(), so building the factory does no
 * work. get() resolves the inputs in parameter order and hands them to the static
 * provideMobileBackendApi, which null-checks the result.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.XThemeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideMobileBackendApiFactory implements Factory<MobileBackendApi> {
  private final BaseModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ConsoleLoggingMode> modeProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<NetworkInterceptor> interceptorProvider;

  private final Provider<XThemeProvider> themeProvider;

  /**
   * The providers are stored without being called, so a failing dependency shows up only when
   * get() runs.
   */
  private BaseModule_ProvideMobileBackendApiFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider, Provider<ConsoleLoggingMode> modeProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<NetworkInterceptor> interceptorProvider,
      Provider<XThemeProvider> themeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.modeProvider = modeProvider;
    this.reporterProvider = reporterProvider;
    this.interceptorProvider = interceptorProvider;
    this.themeProvider = themeProvider;
  }

  public static BaseModule_ProvideMobileBackendApiFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider, Provider<ConsoleLoggingMode> modeProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<NetworkInterceptor> interceptorProvider,
      Provider<XThemeProvider> themeProvider) {
    return new BaseModule_ProvideMobileBackendApiFactory(module, configProvider, modeProvider, reporterProvider, interceptorProvider, themeProvider);
  }

  public static MobileBackendApi provideMobileBackendApi(BaseModule instance,
      LibraryBuildConfig config, ConsoleLoggingMode mode, ExtendedEventReporter reporter,
      NetworkInterceptor interceptor, XThemeProvider themeProvider) {
    // Arguments map one-to-one onto createMobileBackendApi. Changing that method's signature means
    // updating this call, the fields, create() and get() together.
    return Preconditions.checkNotNullFromProvides(instance.createMobileBackendApi(config, mode, reporter, interceptor, themeProvider));
  }

  @Override
  public MobileBackendApi get() {
    // Java evaluates the five provider calls left to right before the module method runs. For
    // example, if interceptorProvider throws, the theme provider is never asked and no
    // MobileBackendApi is created.
    return provideMobileBackendApi(module, configProvider.get(), modeProvider.get(), reporterProvider.get(), interceptorProvider.get(), themeProvider.get());
  }
}

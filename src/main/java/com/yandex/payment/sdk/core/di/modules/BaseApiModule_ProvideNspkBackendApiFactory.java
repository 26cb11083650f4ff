/*
 * Assembles an NspkBackendApi from seven resolved values: the merchant, LibraryBuildConfig,
 * console logging mode, network interceptor, event reporter, Android Context and a String. get()
 * pulls each value from its provider and passes them, in the same order, through
 * provideNspkBackendApi to the module's createNspkBackendApi. A null result is rejected there.
 * create only stores the providers, so nothing is built until get() runs.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.Context;

import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.NspkBackendApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiModule_ProvideNspkBackendApiFactory implements Factory<NspkBackendApi> {
  private final BaseApiModule module;

  private final Provider<Merchant> merchantProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<ConsoleLoggingMode> modeProvider;

  private final Provider<NetworkInterceptor> interceptorProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<Context> contextProvider;

  /**
   * The String is not interpreted here. Whatever is bound to this provider is passed unchanged as
   * the last argument of createNspkBackendApi.
   */
  private final Provider<String> stringProvider;

  private BaseApiModule_ProvideNspkBackendApiFactory(BaseApiModule module,
      Provider<Merchant> merchantProvider, Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> modeProvider,
      Provider<NetworkInterceptor> interceptorProvider,
      Provider<ExtendedEventReporter> reporterProvider, Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.module = module;
    this.merchantProvider = merchantProvider;
    this.configProvider = configProvider;
    this.modeProvider = modeProvider;
    this.interceptorProvider = interceptorProvider;
    this.reporterProvider = reporterProvider;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NspkBackendApi get() {
    // All seven providers are resolved on each call. A provider that builds fresh objects
    // therefore produces new ones every time get() runs.
    return provideNspkBackendApi(module, merchantProvider.get(), configProvider.get(), modeProvider.get(), interceptorProvider.get(), reporterProvider.get(), contextProvider.get(), stringProvider.get());
  }

  public static BaseApiModule_ProvideNspkBackendApiFactory create(BaseApiModule module,
      Provider<Merchant> merchantProvider, Provider<LibraryBuildConfig> configProvider,
      Provider<ConsoleLoggingMode> modeProvider,
      Provider<NetworkInterceptor> interceptorProvider,
      Provider<ExtendedEventReporter> reporterProvider, Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    // Only wires the providers; none of them is resolved until get() is called, so the graph can
    // be assembled before its dependencies are built.
    return new BaseApiModule_ProvideNspkBackendApiFactory(module, merchantProvider, configProvider, modeProvider, interceptorProvider, reporterProvider, contextProvider, stringProvider);
  }

  public static NspkBackendApi provideNspkBackendApi(BaseApiModule module, Merchant merchant,
      LibraryBuildConfig config, ConsoleLoggingMode mode, NetworkInterceptor interceptor,
      ExtendedEventReporter reporter, Context context, String s) {
    // Throws NullPointerException if createNspkBackendApi returns null.
    return Preconditions.checkNotNullFromProvides(module.createNspkBackendApi(merchant, config, mode, interceptor, reporter, context, s));
  }
}

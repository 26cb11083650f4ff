/*
 * Supplies a NetworkInterceptor that BaseModule builds around an OpenTelemetryReporter. The
 * reporter is taken from reporterProvider on each get(), and the module's result is null-checked
 * before it is returned.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.analytics.OpenTelemetryReporter;
import com.yandex.xplat.common.NetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideNetworkInterceptorFactory implements Factory<NetworkInterceptor> {
  private final BaseModule module;

  /**
   * This is the same reporter type the header producer factory uses. Both read it through a
   * Provider, so they share one instance only if that provider returns one.
   */
  private final Provider<OpenTelemetryReporter> reporterProvider;

  private BaseModule_ProvideNetworkInterceptorFactory(BaseModule module,
      Provider<OpenTelemetryReporter> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  public static BaseModule_ProvideNetworkInterceptorFactory create(BaseModule module,
      Provider<OpenTelemetryReporter> reporterProvider) {
    return new BaseModule_ProvideNetworkInterceptorFactory(module, reporterProvider);
  }

  public static NetworkInterceptor provideNetworkInterceptor(BaseModule instance,
      OpenTelemetryReporter reporter) {
    return Preconditions.checkNotNullFromProvides(instance.createNetworkInterceptor(reporter));
  }

  @Override
  public NetworkInterceptor get() {
    return provideNetworkInterceptor(module, reporterProvider.get());
  }
}

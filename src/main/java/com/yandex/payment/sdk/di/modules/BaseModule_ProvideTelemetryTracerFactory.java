/*
 * Supplies the OpenTelemetryReporter by calling BaseModule.createOpenTelemetryReporter with an
 * AdditionalParamsHolder, the LibraryBuildConfig, an XplatEventReporter and a CoroutineScope. The
 * four inputs sit behind providers and are resolved only inside get(), in that order, and then the
 * static provideTelemetryTracer null-checks the result. The header producer and network
 * interceptor factories both take an OpenTelemetryReporter provider, so the type produced here is
 * an input to both.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.analytics.OpenTelemetryReporter;
import com.yandex.payment.sdk.core.XplatEventReporter;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BaseModule_ProvideTelemetryTracerFactory implements Factory<OpenTelemetryReporter> {
  private final BaseModule module;

  private final Provider<AdditionalParamsHolder> holderProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<XplatEventReporter> reporterProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private BaseModule_ProvideTelemetryTracerFactory(BaseModule module,
      Provider<AdditionalParamsHolder> holderProvider,
      Provider<LibraryBuildConfig> configProvider,
      Provider<XplatEventReporter> reporterProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
    this.configProvider = configProvider;
    this.reporterProvider = reporterProvider;
    this.scopeProvider = scopeProvider;
  }

  public static BaseModule_ProvideTelemetryTracerFactory create(BaseModule module,
      Provider<AdditionalParamsHolder> holderProvider,
      Provider<LibraryBuildConfig> configProvider,
      Provider<XplatEventReporter> reporterProvider, Provider<CoroutineScope> scopeProvider) {
    return new BaseModule_ProvideTelemetryTracerFactory(module, holderProvider, configProvider, reporterProvider, scopeProvider);
  }

  /**
   * Can be called directly with explicit arguments, in the same order as
   * createOpenTelemetryReporter's parameters.
   */
  public static OpenTelemetryReporter provideTelemetryTracer(BaseModule instance,
      AdditionalParamsHolder holder, LibraryBuildConfig config,
      XplatEventReporter reporter, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.createOpenTelemetryReporter(holder, config, reporter, scope));
  }

  @Override
  public OpenTelemetryReporter get() {
    // The four provider calls run left to right, so if holderProvider throws, no config, reporter
    // or scope is requested.
    return provideTelemetryTracer(module, holderProvider.get(), configProvider.get(), reporterProvider.get(), scopeProvider.get());
  }
}

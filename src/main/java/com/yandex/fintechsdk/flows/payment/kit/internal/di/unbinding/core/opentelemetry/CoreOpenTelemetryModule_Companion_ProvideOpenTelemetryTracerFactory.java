/*
 * Produces the OpenTelemetryTracer binding by delegating to
 * CoreOpenTelemetryModule.Companion.provideOpenTelemetryTracer. create stores providers for the
 * settings, the Android context, the coroutine scope and the frontback URL provider. get resolves
 * all four and calls newInstance, which invokes the module method and checks its result for null.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.opentelemetry;

import android.content.Context;

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider;
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory implements Factory<OpenTelemetryTracer> {
  private final Provider<AdditionalSettings> settingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<FrontbackUrlProvider> frontbackUrlProvider;

  private CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory(
      Provider<AdditionalSettings> settingsProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<FrontbackUrlProvider> frontbackUrlProvider) {
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.frontbackUrlProvider = frontbackUrlProvider;
  }

  @Override
  public OpenTelemetryTracer get() {
    // Every call resolves all four providers and runs the module method again, so this factory
    // caches nothing itself.
    return newInstance(settingsProvider.get(), contextProvider.get(), scopeProvider.get(), frontbackUrlProvider.get());
  }

  public static CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory create(
      Provider<AdditionalSettings> settingsProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<FrontbackUrlProvider> frontbackUrlProvider) {
    return new CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory(settingsProvider, contextProvider, scopeProvider, frontbackUrlProvider);
  }

  /**
   * newInstance can also be used with ready values and does the same null check as get.
   */
  public static OpenTelemetryTracer newInstance(AdditionalSettings settings, Context context,
      CoroutineScope scope, FrontbackUrlProvider frontbackUrlProvider) {
    // A null tracer from the module method fails here with NullPointerException instead of being
    // injected. Arguments keep the order of the module method's parameters: settings, context,
    // scope, URL provider.
    return Preconditions.checkNotNullFromProvides(CoreOpenTelemetryModule.Companion.provideOpenTelemetryTracer(settings, context, scope, frontbackUrlProvider));
  }
}

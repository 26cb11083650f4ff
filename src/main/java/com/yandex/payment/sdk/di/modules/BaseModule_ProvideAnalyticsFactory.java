/*
 * Builds Analytics from an OpenTelemetryReporter, an AdditionalParamsHolder and an
 * XplatEventReporter, each resolved through its own provider when get runs and then handed to
 * BaseModule.createAnalytics. Nothing is cached in this factory, so each get calls the module
 * again unless the caller wraps the factory in a caching provider. Other factories in this package
 * take Analytics as input, which places it upstream of the payment environment, the binding
 * environment and the extended reporter.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.analytics.OpenTelemetryReporter;
import com.yandex.payment.sdk.core.XplatEventReporter;
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder;
import com.yandex.xplat.payment.sdk.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final BaseModule module;

  private final Provider<OpenTelemetryReporter> reporterProvider;

  private final Provider<AdditionalParamsHolder> holderProvider;

  private final Provider<XplatEventReporter> xplatReporterProvider;

  private BaseModule_ProvideAnalyticsFactory(BaseModule module,
      Provider<OpenTelemetryReporter> reporterProvider,
      Provider<AdditionalParamsHolder> holderProvider,
      Provider<XplatEventReporter> xplatReporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
    this.holderProvider = holderProvider;
    this.xplatReporterProvider = xplatReporterProvider;
  }

  @Override
  public Analytics get() {
    return proxyProvideAnalytics(module, reporterProvider.get(), holderProvider.get(), xplatReporterProvider.get());
  }

  public static BaseModule_ProvideAnalyticsFactory create(BaseModule module,
      Provider<OpenTelemetryReporter> reporterProvider,
      Provider<AdditionalParamsHolder> holderProvider,
      Provider<XplatEventReporter> xplatReporterProvider) {
    return new BaseModule_ProvideAnalyticsFactory(module, reporterProvider, holderProvider, xplatReporterProvider);
  }

  public static Analytics proxyProvideAnalytics(BaseModule instance,
      OpenTelemetryReporter reporter, AdditionalParamsHolder holder,
      XplatEventReporter xplatReporter) {
    // A null from createAnalytics is rejected with NullPointerException.
    return (Analytics) Preconditions.checkNotNullFromProvides(instance.createAnalytics(reporter, holder, xplatReporter));
  }
}

/*
 * Builds WarmUpWebViewReporter objects for Dagger from an EventReporter provider and a
 * ReportingFeature provider. The factory caches nothing, so each get call yields a new reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarmUpWebViewReporter_Factory implements Factory<WarmUpWebViewReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public WarmUpWebViewReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Asks both providers on every call, reporter first and then feature, so the new object sees
   * their current values.
   */
  @Override
  public WarmUpWebViewReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }

  public static WarmUpWebViewReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new WarmUpWebViewReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Constructs without providers when the caller already has both dependencies.
   */
  public static WarmUpWebViewReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new WarmUpWebViewReporter(reporter, feature);
  }
}

/*
 * Provides StandaloneReporter objects to Dagger. The factory stores an EventReporter provider and
 * a ReportingFeature provider, and get() resolves both and forwards them through newInstance to
 * the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandaloneReporter_Factory implements Factory<StandaloneReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public StandaloneReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static StandaloneReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new StandaloneReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Builds the reporter directly from ready dependencies; the argument order, reporter then
   * feature, mirrors the constructor.
   */
  public static StandaloneReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new StandaloneReporter(reporter, feature);
  }

  @Override
  public StandaloneReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

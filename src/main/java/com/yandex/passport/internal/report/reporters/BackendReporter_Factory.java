/*
 * Builds BackendReporter objects from an EventReporter and a ReportingFeature. The constructor
 * keeps the two providers. get() reads them in parameter order and forwards the results to
 * newInstance, so each call produces a new BackendReporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendReporter_Factory implements Factory<BackendReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<ReportingFeature> reportingFeatureProvider;

  /**
   * Stores provider references only; no dependency is resolved while the factory is being wired.
   */
  public BackendReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static BackendReporter_Factory create(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new BackendReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  /**
   * Usable on its own when both dependencies are already at hand.
   */
  public static BackendReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new BackendReporter(eventReporter, reportingFeature);
  }

  @Override
  public BackendReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

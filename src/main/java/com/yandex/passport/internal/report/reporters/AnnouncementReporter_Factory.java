/*
 * Supplies AnnouncementReporter instances built from an EventReporter and a ReportingFeature.
 * Neither provider is touched until get(), which resolves both in argument order and forwards them
 * to newInstance. Every call therefore constructs a new AnnouncementReporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementReporter_Factory implements Factory<AnnouncementReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  /**
   * Provider for the ReportingFeature; nothing from it is cached between get() calls.
   */
  private final Provider<ReportingFeature> reportingFeatureProvider;

  public AnnouncementReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static AnnouncementReporter_Factory create(
      Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new AnnouncementReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static AnnouncementReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new AnnouncementReporter(eventReporter, reportingFeature);
  }

  @Override
  public AnnouncementReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

/*
 * Produces ChallengeReporter instances from an EventReporter and a ReportingFeature. Both
 * providers are stored unread. get() pulls them in argument order and passes them to newInstance,
 * which builds a fresh ChallengeReporter for every call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeReporter_Factory implements Factory<ChallengeReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<ReportingFeature> reportingFeatureProvider;

  /**
   * No null checks are done on the providers, so a null one surfaces as a NullPointerException in
   * get().
   */
  public ChallengeReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static ChallengeReporter_Factory create(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new ChallengeReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  /**
   * Direct route for callers that already own both dependencies.
   */
  public static ChallengeReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new ChallengeReporter(eventReporter, reportingFeature);
  }

  @Override
  public ChallengeReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

/*
 * Produces AuthSdkReporter objects that take an EventReporter and a ReportingFeature. The factory
 * only stores the two providers. Each get() pulls a value from both, event reporter first, and
 * passes them to newInstance to build a fresh reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSdkReporter_Factory implements Factory<AuthSdkReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<ReportingFeature> reportingFeatureProvider;

  /**
   * Keeps both providers as references and performs no null checks, so a missing one fails only in
   * get().
   */
  public AuthSdkReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static AuthSdkReporter_Factory create(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new AuthSdkReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  public static AuthSdkReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new AuthSdkReporter(eventReporter, reportingFeature);
  }

  @Override
  public AuthSdkReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

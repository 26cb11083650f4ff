/*
 * Creates AuthorizationReporter instances from an EventReporter and a ReportingFeature. create()
 * and the constructor just record the providers. get() resolves them left to right and calls
 * newInstance, which runs the AuthorizationReporter constructor, so callers get a new object per
 * call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationReporter_Factory implements Factory<AuthorizationReporter> {
  /**
   * Source of the EventReporter passed first to the reporter constructor; it is read afresh on
   * each get().
   */
  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<ReportingFeature> reportingFeatureProvider;

  public AuthorizationReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static AuthorizationReporter_Factory create(
      Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new AuthorizationReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  /**
   * Static construction route that skips the providers entirely.
   */
  public static AuthorizationReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new AuthorizationReporter(eventReporter, reportingFeature);
  }

  @Override
  public AuthorizationReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

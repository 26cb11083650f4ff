/*
 * Supplies AutoLoginReporter objects wired with an EventReporter and a ReportingFeature. Both
 * providers stay unread until get(), which fetches the event reporter and then the feature and
 * hands them to newInstance. A separate reporter is built each time it is called.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoLoginReporter_Factory implements Factory<AutoLoginReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  /**
   * Gives the ReportingFeature used as the reporter's second constructor argument.
   */
  private final Provider<ReportingFeature> reportingFeatureProvider;

  public AutoLoginReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static AutoLoginReporter_Factory create(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new AutoLoginReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  public static AutoLoginReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new AutoLoginReporter(eventReporter, reportingFeature);
  }

  /**
   * No instance is memoised here; any sharing comes from what the providers return.
   */
  @Override
  public AutoLoginReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

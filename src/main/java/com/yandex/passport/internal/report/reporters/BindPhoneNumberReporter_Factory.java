/*
 * Creates BindPhoneNumberReporter objects from an EventReporter and a ReportingFeature. The
 * providers are recorded as given and resolved only in get(), event reporter first. newInstance
 * then calls the constructor, so every call returns a distinct reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneNumberReporter_Factory implements Factory<BindPhoneNumberReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  /**
   * Supplies the ReportingFeature, the reporter's second constructor argument.
   */
  private final Provider<ReportingFeature> reportingFeatureProvider;

  public BindPhoneNumberReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static BindPhoneNumberReporter_Factory create(
      Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new BindPhoneNumberReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  /**
   * Argument order must track the BindPhoneNumberReporter constructor: event reporter, then
   * feature.
   */
  public static BindPhoneNumberReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new BindPhoneNumberReporter(eventReporter, reportingFeature);
  }

  @Override
  public BindPhoneNumberReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

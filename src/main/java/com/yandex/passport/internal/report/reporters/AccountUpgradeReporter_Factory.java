/*
 * Builds AccountUpgradeReporter objects from an EventReporter and a ReportingFeature. The two
 * providers are kept as given. get() reads the event reporter first, then the feature, and passes
 * both to newInstance, which calls the constructor, so each call yields a distinct reporter
 * instance.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUpgradeReporter_Factory implements Factory<AccountUpgradeReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  /**
   * Supplies the ReportingFeature handed to the reporter as its second argument.
   */
  private final Provider<ReportingFeature> reportingFeatureProvider;

  public AccountUpgradeReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static AccountUpgradeReporter_Factory create(
      Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new AccountUpgradeReporter_Factory(eventReporterProvider, reportingFeatureProvider);
  }

  /**
   * Argument order follows the constructor: event reporter, then feature.
   */
  public static AccountUpgradeReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature) {
    return new AccountUpgradeReporter(eventReporter, reportingFeature);
  }

  @Override
  public AccountUpgradeReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get());
  }
}

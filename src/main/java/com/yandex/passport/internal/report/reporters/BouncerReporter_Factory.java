/*
 * Builds BouncerReporter objects. Besides the EventReporter and ReportingFeature used by the other
 * reporters here, they also take an AccountsRetriever. The factory holds the three providers
 * without calling them. get() resolves them in parameter order (event reporter, feature, accounts
 * retriever) and passes them to newInstance, creating a new reporter on each call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerReporter_Factory implements Factory<BouncerReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<ReportingFeature> reportingFeatureProvider;

  /**
   * Source of the AccountsRetriever, the one dependency in this group of reporters drawn from
   * outside the report and features packages.
   */
  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  public BouncerReporter_Factory(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
  }

  public static BouncerReporter_Factory create(Provider<EventReporter> eventReporterProvider,
      Provider<ReportingFeature> reportingFeatureProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider) {
    return new BouncerReporter_Factory(eventReporterProvider, reportingFeatureProvider, accountsRetrieverProvider);
  }

  /**
   * Parameter order mirrors the BouncerReporter constructor and must change with it.
   */
  public static BouncerReporter newInstance(EventReporter eventReporter,
      ReportingFeature reportingFeature, AccountsRetriever accountsRetriever) {
    return new BouncerReporter(eventReporter, reportingFeature, accountsRetriever);
  }

  @Override
  public BouncerReporter get() {
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get(), accountsRetrieverProvider.get());
  }
}

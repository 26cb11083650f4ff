/*
 * Creates AccountLoadingReporter instances around a single EventReporter. get() fetches it from
 * the stored provider at call time and hands it to newInstance, so each call builds a new
 * reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLoadingReporter_Factory implements Factory<AccountLoadingReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  public AccountLoadingReporter_Factory(Provider<EventReporter> eventReporterProvider) {
    this.eventReporterProvider = eventReporterProvider;
  }

  public static AccountLoadingReporter_Factory create(
      Provider<EventReporter> eventReporterProvider) {
    return new AccountLoadingReporter_Factory(eventReporterProvider);
  }

  /**
   * Direct construction path for code that already holds an EventReporter.
   */
  public static AccountLoadingReporter newInstance(EventReporter eventReporter) {
    return new AccountLoadingReporter(eventReporter);
  }

  @Override
  public AccountLoadingReporter get() {
    return newInstance(eventReporterProvider.get());
  }
}

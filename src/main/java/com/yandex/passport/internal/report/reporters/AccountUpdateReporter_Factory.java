/*
 * Supplies AccountUpdateReporter objects that wrap one EventReporter. The provider is stored
 * untouched and read only in get(), which builds a new reporter through newInstance on every call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUpdateReporter_Factory implements Factory<AccountUpdateReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  /**
   * A null provider is accepted here and only surfaces as a NullPointerException once get() runs.
   */
  public AccountUpdateReporter_Factory(Provider<EventReporter> eventReporterProvider) {
    this.eventReporterProvider = eventReporterProvider;
  }

  public static AccountUpdateReporter_Factory create(
      Provider<EventReporter> eventReporterProvider) {
    return new AccountUpdateReporter_Factory(eventReporterProvider);
  }

  public static AccountUpdateReporter newInstance(EventReporter eventReporter) {
    return new AccountUpdateReporter(eventReporter);
  }

  @Override
  public AccountUpdateReporter get() {
    return newInstance(eventReporterProvider.get());
  }
}

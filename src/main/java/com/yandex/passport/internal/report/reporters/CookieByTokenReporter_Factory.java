/*
 * Creates CookieByTokenReporter instances around one EventReporter. The provider is only read in
 * get(), which hands its result to newInstance, so each call builds a separate reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieByTokenReporter_Factory implements Factory<CookieByTokenReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  public CookieByTokenReporter_Factory(Provider<EventReporter> eventReporterProvider) {
    this.eventReporterProvider = eventReporterProvider;
  }

  public static CookieByTokenReporter_Factory create(
      Provider<EventReporter> eventReporterProvider) {
    return new CookieByTokenReporter_Factory(eventReporterProvider);
  }

  public static CookieByTokenReporter newInstance(EventReporter eventReporter) {
    return new CookieByTokenReporter(eventReporter);
  }

  /**
   * Nothing is cached, so whether reporters share an EventReporter depends only on the provider's
   * binding.
   */
  @Override
  public CookieByTokenReporter get() {
    return newInstance(eventReporterProvider.get());
  }
}

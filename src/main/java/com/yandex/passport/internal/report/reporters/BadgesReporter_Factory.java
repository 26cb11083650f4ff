/*
 * Supplies BadgesReporter instances around one EventReporter, which is fetched from the stored
 * provider inside get() and passed to newInstance, so each call yields a new reporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgesReporter_Factory implements Factory<BadgesReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  public BadgesReporter_Factory(Provider<EventReporter> eventReporterProvider) {
    this.eventReporterProvider = eventReporterProvider;
  }

  public static BadgesReporter_Factory create(Provider<EventReporter> eventReporterProvider) {
    return new BadgesReporter_Factory(eventReporterProvider);
  }

  /**
   * Constructs a BadgesReporter directly from an EventReporter the caller already has.
   */
  public static BadgesReporter newInstance(EventReporter eventReporter) {
    return new BadgesReporter(eventReporter);
  }

  @Override
  public BadgesReporter get() {
    return newInstance(eventReporterProvider.get());
  }
}

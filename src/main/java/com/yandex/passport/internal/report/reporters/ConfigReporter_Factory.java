/*
 * Supplies ConfigReporter objects that wrap a single EventReporter. get() reads it from the
 * provider on every call and builds a new reporter via newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigReporter_Factory implements Factory<ConfigReporter> {
  private final Provider<EventReporter> eventReporterProvider;

  public ConfigReporter_Factory(Provider<EventReporter> eventReporterProvider) {
    this.eventReporterProvider = eventReporterProvider;
  }

  public static ConfigReporter_Factory create(Provider<EventReporter> eventReporterProvider) {
    return new ConfigReporter_Factory(eventReporterProvider);
  }

  /**
   * Construction path that needs no provider, for an EventReporter already in hand.
   */
  public static ConfigReporter newInstance(EventReporter eventReporter) {
    return new ConfigReporter(eventReporter);
  }

  @Override
  public ConfigReporter get() {
    return newInstance(eventReporterProvider.get());
  }
}

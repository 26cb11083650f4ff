/*
 * Supplies SilentPushReporter objects to Dagger. The single EventReporter provider is read in
 * get(), and its value is passed through newInstance to the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilentPushReporter_Factory implements Factory<SilentPushReporter> {
  private final Provider<EventReporter> reporterProvider;

  public SilentPushReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static SilentPushReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new SilentPushReporter_Factory(reporterProvider);
  }

  /**
   * Static constructor wrapper that needs no provider, for callers already holding an
   * EventReporter.
   */
  public static SilentPushReporter newInstance(EventReporter reporter) {
    return new SilentPushReporter(reporter);
  }

  @Override
  public SilentPushReporter get() {
    return newInstance(reporterProvider.get());
  }
}

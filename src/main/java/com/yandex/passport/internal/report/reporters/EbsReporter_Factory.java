/*
 * Lets Dagger obtain EbsReporter objects. get() takes an EventReporter from the stored provider
 * and passes it through newInstance to the constructor, giving a new reporter per call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbsReporter_Factory implements Factory<EbsReporter> {
  private final Provider<EventReporter> reporterProvider;

  public EbsReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static EbsReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new EbsReporter_Factory(reporterProvider);
  }

  /**
   * Static path that skips the provider, for callers already holding an EventReporter.
   */
  public static EbsReporter newInstance(EventReporter reporter) {
    return new EbsReporter(reporter);
  }

  @Override
  public EbsReporter get() {
    return newInstance(reporterProvider.get());
  }
}

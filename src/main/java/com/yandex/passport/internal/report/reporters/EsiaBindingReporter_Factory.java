/*
 * Supplies EsiaBindingReporter objects to Dagger. get() pulls an EventReporter from its provider
 * and hands it to newInstance, which invokes the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EsiaBindingReporter_Factory implements Factory<EsiaBindingReporter> {
  private final Provider<EventReporter> reporterProvider;

  /**
   * Only stores the provider; it is not queried here, and that waits for get().
   */
  public EsiaBindingReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static EsiaBindingReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new EsiaBindingReporter_Factory(reporterProvider);
  }

  public static EsiaBindingReporter newInstance(EventReporter reporter) {
    return new EsiaBindingReporter(reporter);
  }

  @Override
  public EsiaBindingReporter get() {
    return newInstance(reporterProvider.get());
  }
}

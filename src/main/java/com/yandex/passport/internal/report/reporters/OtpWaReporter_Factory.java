/*
 * Lets Dagger obtain OtpWaReporter objects. get() pulls an EventReporter from the stored provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtpWaReporter_Factory implements Factory<OtpWaReporter> {
  private final Provider<EventReporter> reporterProvider;

  public OtpWaReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static OtpWaReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new OtpWaReporter_Factory(reporterProvider);
  }

  public static OtpWaReporter newInstance(EventReporter reporter) {
    return new OtpWaReporter(reporter);
  }

  @Override
  public OtpWaReporter get() {
    // The provider is consulted on each call, so every call yields a new OtpWaReporter.
    return newInstance(reporterProvider.get());
  }
}

/*
 * Supplies WebAuthNReporter objects to Dagger from a single EventReporter provider and creates a
 * new one on each get call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAuthNReporter_Factory implements Factory<WebAuthNReporter> {
  private final Provider<EventReporter> reporterProvider;

  public WebAuthNReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public WebAuthNReporter get() {
    return newInstance(reporterProvider.get());
  }

  public static WebAuthNReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new WebAuthNReporter_Factory(reporterProvider);
  }

  /**
   * Builds the reporter directly from a caller-held EventReporter, without any provider.
   */
  public static WebAuthNReporter newInstance(EventReporter reporter) {
    return new WebAuthNReporter(reporter);
  }
}

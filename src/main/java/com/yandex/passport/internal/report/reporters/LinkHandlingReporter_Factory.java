/*
 * Supplies LinkHandlingReporter objects to Dagger. The factory holds one EventReporter provider,
 * and get() turns its current value into a new reporter through newInstance.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkHandlingReporter_Factory implements Factory<LinkHandlingReporter> {
  private final Provider<EventReporter> reporterProvider;

  public LinkHandlingReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static LinkHandlingReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new LinkHandlingReporter_Factory(reporterProvider);
  }

  /**
   * Direct construction from an EventReporter already in hand, bypassing the provider.
   */
  public static LinkHandlingReporter newInstance(EventReporter reporter) {
    return new LinkHandlingReporter(reporter);
  }

  @Override
  public LinkHandlingReporter get() {
    return newInstance(reporterProvider.get());
  }
}

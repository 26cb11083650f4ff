/*
 * Supplies VpnChallengeReporter objects to Dagger from one EventReporter provider, building a new
 * reporter on every get call.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnChallengeReporter_Factory implements Factory<VpnChallengeReporter> {
  private final Provider<EventReporter> reporterProvider;

  public VpnChallengeReporter_Factory(Provider<EventReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public VpnChallengeReporter get() {
    return newInstance(reporterProvider.get());
  }

  public static VpnChallengeReporter_Factory create(Provider<EventReporter> reporterProvider) {
    return new VpnChallengeReporter_Factory(reporterProvider);
  }

  /**
   * Builds the reporter directly from an EventReporter the caller already holds, without using the
   * provider.
   */
  public static VpnChallengeReporter newInstance(EventReporter reporter) {
    return new VpnChallengeReporter(reporter);
  }
}

/*
 * Builds TokenActionReporter objects for Dagger. The factory holds providers for the EventReporter
 * and the ReportingFeature, and get() resolves both and passes them to newInstance, which calls
 * the two-argument constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenActionReporter_Factory implements Factory<TokenActionReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public TokenActionReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static TokenActionReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new TokenActionReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Constructs the reporter from dependencies already in hand, skipping the providers; the
   * parameter order matches the constructor.
   */
  public static TokenActionReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new TokenActionReporter(reporter, feature);
  }

  @Override
  public TokenActionReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

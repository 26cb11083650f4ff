/*
 * Dagger factory that produces CredentialManagerReporter from an EventReporter and a
 * ReportingFeature. The factory is built once with create, and get then resolves both providers;
 * newInstance covers callers that already hold the two values.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialManagerReporter_Factory implements Factory<CredentialManagerReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public CredentialManagerReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public CredentialManagerReporter get() {
    // Nothing is cached: each get pulls fresh values from both providers and passes them to
    // newInstance, which constructs a new reporter.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }

  public static CredentialManagerReporter_Factory create(
      Provider<EventReporter> reporterProvider, Provider<ReportingFeature> featureProvider) {
    return new CredentialManagerReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Arguments are passed in the constructor's order; newInstance is static and needs no factory.
   */
  public static CredentialManagerReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new CredentialManagerReporter(reporter, feature);
  }
}

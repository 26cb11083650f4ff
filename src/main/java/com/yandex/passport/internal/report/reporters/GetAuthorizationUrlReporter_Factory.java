/*
 * Makes GetAuthorizationUrlReporter objects for Dagger. Two providers, for the EventReporter and
 * the ReportingFeature, are stored at construction, and get() resolves them and hands the pair to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthorizationUrlReporter_Factory implements Factory<GetAuthorizationUrlReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public GetAuthorizationUrlReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Static entry point that wraps the same two providers in a new factory without checking them,
   * so a null provider is accepted here and fails only when get() calls it.
   */
  public static GetAuthorizationUrlReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new GetAuthorizationUrlReporter_Factory(reporterProvider, featureProvider);
  }

  public static GetAuthorizationUrlReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new GetAuthorizationUrlReporter(reporter, feature);
  }

  @Override
  public GetAuthorizationUrlReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

/*
 * Builds SocialReporter objects for Dagger from an EventReporter provider and a ReportingFeature
 * provider. Nothing is resolved when the factory is made; get() fetches both values and passes
 * them to newInstance, which calls the two-argument constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialReporter_Factory implements Factory<SocialReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public SocialReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static SocialReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new SocialReporter_Factory(reporterProvider, featureProvider);
  }

  public static SocialReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new SocialReporter(reporter, feature);
  }

  @Override
  public SocialReporter get() {
    // A new SocialReporter is created on every call from the providers' current values.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

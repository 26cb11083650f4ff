/*
 * Creates EncryptReporter objects for Dagger from an EventReporter provider and a ReportingFeature
 * provider. create() and the constructor only keep the providers; get() resolves both and passes
 * them to newInstance, which calls the two-argument constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptReporter_Factory implements Factory<EncryptReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public EncryptReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static EncryptReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new EncryptReporter_Factory(reporterProvider, featureProvider);
  }

  public static EncryptReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new EncryptReporter(reporter, feature);
  }

  @Override
  public EncryptReporter get() {
    // The reporter comes first and the feature second, matching the constructor's parameter order;
    // each call produces a new EncryptReporter.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

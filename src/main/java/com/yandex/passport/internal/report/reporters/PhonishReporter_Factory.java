/*
 * Creates PhonishReporter objects for Dagger from an EventReporter provider and a ReportingFeature
 * provider. create() and the constructor store them, and get() resolves both and passes them to
 * newInstance, which invokes the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhonishReporter_Factory implements Factory<PhonishReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public PhonishReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static PhonishReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new PhonishReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Usable on its own with ready dependencies; the reporter must come before the feature to match
   * the constructor.
   */
  public static PhonishReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new PhonishReporter(reporter, feature);
  }

  @Override
  public PhonishReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

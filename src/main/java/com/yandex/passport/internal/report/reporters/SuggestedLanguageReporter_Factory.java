/*
 * Supplies SuggestedLanguageReporter objects to Dagger from two providers, for the EventReporter
 * and the ReportingFeature. create() and the constructor only store them; get() resolves both and
 * hands them to newInstance, which calls the constructor with the reporter first.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestedLanguageReporter_Factory implements Factory<SuggestedLanguageReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public SuggestedLanguageReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static SuggestedLanguageReporter_Factory create(
      Provider<EventReporter> reporterProvider, Provider<ReportingFeature> featureProvider) {
    return new SuggestedLanguageReporter_Factory(reporterProvider, featureProvider);
  }

  public static SuggestedLanguageReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new SuggestedLanguageReporter(reporter, feature);
  }

  @Override
  public SuggestedLanguageReporter get() {
    // Each call yields a new reporter built from the providers' current values.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

/*
 * Provides ExperimentReporter objects to Dagger from two providers, for the EventReporter and the
 * ReportingFeature. The factory keeps only the providers; get() resolves each of them and passes
 * both to newInstance, which forwards them to the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentReporter_Factory implements Factory<ExperimentReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public ExperimentReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static ExperimentReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new ExperimentReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Takes ready dependencies, so it can build an ExperimentReporter without going through
   * providers; the argument order must match the constructor.
   */
  public static ExperimentReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new ExperimentReporter(reporter, feature);
  }

  @Override
  public ExperimentReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

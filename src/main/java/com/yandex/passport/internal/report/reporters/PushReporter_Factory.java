/*
 * Produces PushReporter objects for Dagger. The factory keeps providers for the EventReporter and
 * the ReportingFeature, and get() resolves both and hands them to newInstance, which calls the
 * constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushReporter_Factory implements Factory<PushReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public PushReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static PushReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new PushReporter_Factory(reporterProvider, featureProvider);
  }

  public static PushReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new PushReporter(reporter, feature);
  }

  @Override
  public PushReporter get() {
    // Resolution happens per call rather than once, so a new PushReporter is built each time get()
    // runs.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

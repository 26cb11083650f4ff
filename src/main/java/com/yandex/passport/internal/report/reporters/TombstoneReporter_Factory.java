/*
 * Produces TombstoneReporter objects for Dagger from an EventReporter provider and a
 * ReportingFeature provider, both stored at construction. get() resolves them and passes them to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TombstoneReporter_Factory implements Factory<TombstoneReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public TombstoneReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static TombstoneReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new TombstoneReporter_Factory(reporterProvider, featureProvider);
  }

  public static TombstoneReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new TombstoneReporter(reporter, feature);
  }

  @Override
  public TombstoneReporter get() {
    // The providers are read on each call rather than cached, so every call builds a new
    // TombstoneReporter.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

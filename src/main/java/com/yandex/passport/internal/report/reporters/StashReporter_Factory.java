/*
 * Creates StashReporter objects for Dagger. Providers for the EventReporter and the
 * ReportingFeature are kept from construction, and each get() resolves them and passes the pair to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StashReporter_Factory implements Factory<StashReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public StashReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static StashReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new StashReporter_Factory(reporterProvider, featureProvider);
  }

  public static StashReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new StashReporter(reporter, feature);
  }

  @Override
  public StashReporter get() {
    // Queries both providers anew on every call, so each StashReporter gets the values they yield
    // at that moment.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

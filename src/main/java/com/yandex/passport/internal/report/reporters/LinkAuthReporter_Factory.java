/*
 * Creates LinkAuthReporter objects for Dagger. get() resolves an EventReporter and a
 * ReportingFeature from the stored providers, then passes them to newInstance, which calls the
 * constructor with the reporter first.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkAuthReporter_Factory implements Factory<LinkAuthReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public LinkAuthReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static LinkAuthReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new LinkAuthReporter_Factory(reporterProvider, featureProvider);
  }

  public static LinkAuthReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new LinkAuthReporter(reporter, feature);
  }

  @Override
  public LinkAuthReporter get() {
    // Both providers are queried on every call, so each LinkAuthReporter is built from whatever
    // the bindings return at that moment.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

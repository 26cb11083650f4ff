/*
 * Builds DelayedAccountReporter objects for Dagger from two providers, one for the EventReporter
 * and one for the ReportingFeature. get() asks both for a value and hands them to newInstance,
 * which forwards them to the constructor in that order.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelayedAccountReporter_Factory implements Factory<DelayedAccountReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public DelayedAccountReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static DelayedAccountReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new DelayedAccountReporter_Factory(reporterProvider, featureProvider);
  }

  public static DelayedAccountReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new DelayedAccountReporter(reporter, feature);
  }

  @Override
  public DelayedAccountReporter get() {
    // Each call constructs a new DelayedAccountReporter; whether the two arguments are shared
    // between calls depends on how the providers are bound.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

/*
 * Makes SendAuthToTrackReporter objects for Dagger from two providers, one giving the
 * EventReporter and one the ReportingFeature. get() resolves both and passes them to newInstance,
 * which calls the constructor with the reporter first.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendAuthToTrackReporter_Factory implements Factory<SendAuthToTrackReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public SendAuthToTrackReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Equivalent to the public constructor: it stores the two providers without resolving them, so a
   * failing provider shows up only when get() is called.
   */
  public static SendAuthToTrackReporter_Factory create(
      Provider<EventReporter> reporterProvider, Provider<ReportingFeature> featureProvider) {
    return new SendAuthToTrackReporter_Factory(reporterProvider, featureProvider);
  }

  public static SendAuthToTrackReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new SendAuthToTrackReporter(reporter, feature);
  }

  @Override
  public SendAuthToTrackReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

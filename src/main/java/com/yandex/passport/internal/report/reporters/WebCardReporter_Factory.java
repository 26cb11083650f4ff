/*
 * Builds WebCardReporter objects for Dagger from an EventReporter provider and a ReportingFeature
 * provider. The factory keeps no instance between get calls.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebCardReporter_Factory implements Factory<WebCardReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public WebCardReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Resolves the reporter provider first and the feature provider second on every call, so each
   * result is a new object.
   */
  @Override
  public WebCardReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }

  public static WebCardReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new WebCardReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Constructs directly from dependencies the caller already holds.
   */
  public static WebCardReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new WebCardReporter(reporter, feature);
  }
}

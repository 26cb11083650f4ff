/*
 * Creates WebAmReporter objects for Dagger from an EventReporter provider and a ReportingFeature
 * provider. Each get call produces a separate instance.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAmReporter_Factory implements Factory<WebAmReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public WebAmReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Resolves the reporter provider before the feature provider, following Java's left-to-right
   * argument evaluation.
   */
  @Override
  public WebAmReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }

  public static WebAmReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new WebAmReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Constructs the reporter directly from values that are already resolved.
   */
  public static WebAmReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new WebAmReporter(reporter, feature);
  }
}

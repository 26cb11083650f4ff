/*
 * Builds UserInfoReporter objects for Dagger from an EventReporter provider and a ReportingFeature
 * provider. Each get call creates a new reporter, and this class keeps no cached instance.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoReporter_Factory implements Factory<UserInfoReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public UserInfoReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Asks the reporter provider first and the feature provider second, because Java evaluates
   * arguments left to right.
   */
  @Override
  public UserInfoReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }

  public static UserInfoReporter_Factory create(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new UserInfoReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Constructs directly from values the caller already holds, without using any provider.
   */
  public static UserInfoReporter newInstance(EventReporter reporter, ReportingFeature feature) {
    return new UserInfoReporter(reporter, feature);
  }
}

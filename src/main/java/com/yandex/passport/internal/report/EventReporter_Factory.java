/*
 * Assembles EventReporter objects from three providers: a Reporter, a CommonParamsProvider and a
 * ReportingFeature. Nothing is resolved when the factory is built. get() reads all three providers
 * in argument order and passes the results to newInstance, so each call constructs a separate
 * EventReporter.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.features.ReportingFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventReporter_Factory implements Factory<EventReporter> {
  private final Provider<Reporter> reporterProvider;

  /**
   * Despite its name, this field holds a Provider of CommonParamsProvider, whose result becomes
   * the second EventReporter constructor argument.
   */
  private final Provider<CommonParamsProvider> commonParamsProvider;

  private final Provider<ReportingFeature> reportingFeatureProvider;

  public EventReporter_Factory(Provider<Reporter> reporterProvider,
      Provider<CommonParamsProvider> commonParamsProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    this.reporterProvider = reporterProvider;
    this.commonParamsProvider = commonParamsProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
  }

  public static EventReporter_Factory create(Provider<Reporter> reporterProvider,
      Provider<CommonParamsProvider> commonParamsProvider,
      Provider<ReportingFeature> reportingFeatureProvider) {
    return new EventReporter_Factory(reporterProvider, commonParamsProvider, reportingFeatureProvider);
  }

  public static EventReporter newInstance(Reporter reporter,
      CommonParamsProvider commonParamsProvider, ReportingFeature reportingFeature) {
    return new EventReporter(reporter, commonParamsProvider, reportingFeature);
  }

  /**
   * Providers are read left to right, as Java evaluates arguments: reporter first, then common
   * params, then the feature.
   */
  @Override
  public EventReporter get() {
    return newInstance(reporterProvider.get(), commonParamsProvider.get(), reportingFeatureProvider.get());
  }
}

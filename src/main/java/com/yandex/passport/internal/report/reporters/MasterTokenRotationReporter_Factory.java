/*
 * Supplies MasterTokenRotationReporter objects to Dagger. Two providers, for the EventReporter and
 * the ReportingFeature, are captured when the factory is made. get() resolves both before calling
 * newInstance, which forwards them to the constructor in reporter, feature order.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterTokenRotationReporter_Factory implements Factory<MasterTokenRotationReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public MasterTokenRotationReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static MasterTokenRotationReporter_Factory create(
      Provider<EventReporter> reporterProvider, Provider<ReportingFeature> featureProvider) {
    return new MasterTokenRotationReporter_Factory(reporterProvider, featureProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the reporter without providers.
   */
  public static MasterTokenRotationReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new MasterTokenRotationReporter(reporter, feature);
  }

  @Override
  public MasterTokenRotationReporter get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

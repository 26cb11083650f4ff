/*
 * Builds ManagingPlusDevicesReporter objects for Dagger from an EventReporter provider and a
 * ReportingFeature provider. The constructor and create() just keep both providers; each get()
 * resolves them and passes the pair to newInstance, which calls the two-argument constructor.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagingPlusDevicesReporter_Factory implements Factory<ManagingPlusDevicesReporter> {
  private final Provider<EventReporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public ManagingPlusDevicesReporter_Factory(Provider<EventReporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  public static ManagingPlusDevicesReporter_Factory create(
      Provider<EventReporter> reporterProvider, Provider<ReportingFeature> featureProvider) {
    return new ManagingPlusDevicesReporter_Factory(reporterProvider, featureProvider);
  }

  public static ManagingPlusDevicesReporter newInstance(EventReporter reporter,
      ReportingFeature feature) {
    return new ManagingPlusDevicesReporter(reporter, feature);
  }

  @Override
  public ManagingPlusDevicesReporter get() {
    // Returns a new reporter on every call; any sharing of the underlying EventReporter or
    // ReportingFeature is decided by their bindings.
    return newInstance(reporterProvider.get(), featureProvider.get());
  }
}

/*
 * Builds ExperimentsReporter objects for the dependency graph. The AnalyticsTrackerWrapper is
 * taken from its provider each time get runs, not when the factory is constructed.
 */
package com.yandex.passport.internal.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsReporter_Factory implements Factory<ExperimentsReporter> {
  private final Provider<AnalyticsTrackerWrapper> trackerWrapperProvider;

  public ExperimentsReporter_Factory(
      Provider<AnalyticsTrackerWrapper> trackerWrapperProvider) {
    this.trackerWrapperProvider = trackerWrapperProvider;
  }

  @Override
  public ExperimentsReporter get() {
    // Each call builds a new reporter; the provider's scope decides whether the wrapper is shared
    // between reporters.
    return newInstance(trackerWrapperProvider.get());
  }

  public static ExperimentsReporter_Factory create(
      Provider<AnalyticsTrackerWrapper> trackerWrapperProvider) {
    return new ExperimentsReporter_Factory(trackerWrapperProvider);
  }

  public static ExperimentsReporter newInstance(AnalyticsTrackerWrapper trackerWrapper) {
    return new ExperimentsReporter(trackerWrapper);
  }
}

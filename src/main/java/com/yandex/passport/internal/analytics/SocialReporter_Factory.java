/*
 * Supplies SocialReporter instances through the Factory interface. The AnalyticsTrackerWrapper
 * dependency is read from its provider only when get is called.
 */
package com.yandex.passport.internal.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialReporter_Factory implements Factory<SocialReporter> {
  private final Provider<AnalyticsTrackerWrapper> trackerWrapperProvider;

  public SocialReporter_Factory(Provider<AnalyticsTrackerWrapper> trackerWrapperProvider) {
    this.trackerWrapperProvider = trackerWrapperProvider;
  }

  @Override
  public SocialReporter get() {
    // A fresh SocialReporter is built on every call; only the provider decides whether the wrapper
    // is shared between them.
    return newInstance(trackerWrapperProvider.get());
  }

  public static SocialReporter_Factory create(
      Provider<AnalyticsTrackerWrapper> trackerWrapperProvider) {
    return new SocialReporter_Factory(trackerWrapperProvider);
  }

  public static SocialReporter newInstance(AnalyticsTrackerWrapper trackerWrapper) {
    return new SocialReporter(trackerWrapper);
  }
}

/*
 * Produces SendMetricsCommandPerformer objects for Dagger. Each get() takes an
 * AnalyticsTrackerWrapper from the held provider and passes it through newInstance to the
 * constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMetricsCommandPerformer_Factory implements Factory<SendMetricsCommandPerformer> {
  private final Provider<AnalyticsTrackerWrapper> analyticsTrackerProvider;

  public SendMetricsCommandPerformer_Factory(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SendMetricsCommandPerformer get() {
    // The tracker is fetched when each performer is built, not when the factory is created, so
    // create() needs only the provider and not a tracker.
    return newInstance(analyticsTrackerProvider.get());
  }

  public static SendMetricsCommandPerformer_Factory create(
      Provider<AnalyticsTrackerWrapper> analyticsTrackerProvider) {
    return new SendMetricsCommandPerformer_Factory(analyticsTrackerProvider);
  }

  public static SendMetricsCommandPerformer newInstance(
      AnalyticsTrackerWrapper analyticsTracker) {
    return new SendMetricsCommandPerformer(analyticsTracker);
  }
}

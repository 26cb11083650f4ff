/*
 * Builds AppMetricaAnalyticsAppInfo from a Context and an Analytics. create stores the two
 * providers once. Each get call then resolves both of them again and passes them to newInstance,
 * which callers that already hold both objects can also call directly.
 */
package ru.yandex.rasp.core.appinfo.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;

public final class AppMetricaAnalyticsAppInfo_Factory implements Factory<AppMetricaAnalyticsAppInfo> {
  private final Provider<Context> contextProvider;

  private final Provider<Analytics> analyticsProvider;

  public AppMetricaAnalyticsAppInfo_Factory(Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppMetricaAnalyticsAppInfo get() {
    // The Context is fetched before the Analytics, matching the constructor's parameter order.
    // Nothing here caches the result, so every call builds a new object.
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static AppMetricaAnalyticsAppInfo_Factory create(Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider) {
    return new AppMetricaAnalyticsAppInfo_Factory(contextProvider, analyticsProvider);
  }

  public static AppMetricaAnalyticsAppInfo newInstance(Context context, Analytics analytics) {
    return new AppMetricaAnalyticsAppInfo(context, analytics);
  }
}

/*
 * Creates SendAnalyticsEventActionHandler objects that are wired to an Analytics instance. get
 * reads the stored Provider once per call and passes the result to newInstance, which runs the
 * handler's constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics;

import com.yandex.fintechsdk.core.analytics.api.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendAnalyticsEventActionHandler_Factory implements Factory<SendAnalyticsEventActionHandler> {
  private final Provider<Analytics> analyticsProvider;

  private SendAnalyticsEventActionHandler_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SendAnalyticsEventActionHandler get() {
    return newInstance(analyticsProvider.get());
  }

  public static SendAnalyticsEventActionHandler_Factory create(
      Provider<Analytics> analyticsProvider) {
    return new SendAnalyticsEventActionHandler_Factory(analyticsProvider);
  }

  /**
   * newInstance bypasses the Provider entirely, so code that already holds an Analytics instance
   * can call it directly.
   */
  public static SendAnalyticsEventActionHandler newInstance(Analytics analytics) {
    return new SendAnalyticsEventActionHandler(analytics);
  }
}

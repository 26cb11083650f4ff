/*
 * Dagger factory for SendDivKitAnalyticsActionHandler, which has one Analytics dependency.
 * create() wraps the provider, and each get() resolves it and builds a new handler through
 * newInstance(), with no caching.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget.action;

import com.yandex.fintechsdk.core.analytics.api.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendDivKitAnalyticsActionHandler_Factory implements Factory<SendDivKitAnalyticsActionHandler> {
  private final Provider<Analytics> analyticsProvider;

  private SendDivKitAnalyticsActionHandler_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SendDivKitAnalyticsActionHandler get() {
    return newInstance(analyticsProvider.get());
  }

  public static SendDivKitAnalyticsActionHandler_Factory create(
      Provider<Analytics> analyticsProvider) {
    return new SendDivKitAnalyticsActionHandler_Factory(analyticsProvider);
  }

  /**
   * Lets callers that already hold an Analytics instance build the handler without a Provider.
   */
  public static SendDivKitAnalyticsActionHandler newInstance(Analytics analytics) {
    return new SendDivKitAnalyticsActionHandler(analytics);
  }
}

/*
 * Supplies AdapterFinderImpl objects to Dagger: create wraps an Analytics provider, and each get
 * call resolves it and passes the result to newInstance, which builds a new finder.
 */
package com.yandex.fintechsdk.core.utils.impl.internal.adapter;

import com.yandex.fintechsdk.core.analytics.api.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdapterFinderImpl_Factory implements Factory<AdapterFinderImpl> {
  private final Provider<Analytics> analyticsProvider;

  private AdapterFinderImpl_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdapterFinderImpl get() {
    return newInstance(analyticsProvider.get());
  }

  public static AdapterFinderImpl_Factory create(Provider<Analytics> analyticsProvider) {
    return new AdapterFinderImpl_Factory(analyticsProvider);
  }

  /**
   * Usable directly when an Analytics instance is already at hand.
   */
  public static AdapterFinderImpl newInstance(Analytics analytics) {
    return new AdapterFinderImpl(analytics);
  }
}

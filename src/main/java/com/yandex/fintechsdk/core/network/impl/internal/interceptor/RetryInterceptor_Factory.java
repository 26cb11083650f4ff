/*
 * Creates a RetryInterceptor from Analytics and a raw Set; this is the second interceptor handed
 * to the OkHttpClient builder factory.
 */
package com.yandex.fintechsdk.core.network.impl.internal.interceptor;

import com.yandex.fintechsdk.core.analytics.api.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class RetryInterceptor_Factory implements Factory<RetryInterceptor> {
  private final Provider analyticsProvider;

  /**
   * The Set's element type isn't fixed by this factory; the cast in get() only checks that the
   * provider returns a Set.
   */
  private final Provider setProvider;

  private RetryInterceptor_Factory(Provider analyticsProvider, Provider setProvider) {
    this.analyticsProvider = analyticsProvider;
    this.setProvider = setProvider;
  }

  public static RetryInterceptor_Factory create(Provider analyticsProvider,
      Provider setProvider) {
    return new RetryInterceptor_Factory(analyticsProvider, setProvider);
  }

  public static RetryInterceptor newInstance(Analytics analytics, Set set) {
    return new RetryInterceptor(analytics, set);
  }

  @Override
  public RetryInterceptor get() {
    // Returns a new interceptor on every call.
    return newInstance((Analytics)analyticsProvider.get(), (Set)setProvider.get());
  }
}

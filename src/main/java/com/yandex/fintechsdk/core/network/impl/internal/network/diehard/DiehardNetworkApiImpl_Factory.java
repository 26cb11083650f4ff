/*
 * Builds a DiehardNetworkApiImpl from a RequestExecutor and Analytics, the same two inputs the
 * DefaultNetworkApi factory uses. Here they come from providers that are resolved on each get().
 */
package com.yandex.fintechsdk.core.network.impl.internal.network.diehard;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiehardNetworkApiImpl_Factory implements Factory<DiehardNetworkApiImpl> {
  private final Provider requestExecutorProvider;

  private final Provider analyticsProvider;

  private DiehardNetworkApiImpl_Factory(Provider requestExecutorProvider, Provider analyticsProvider) {
    this.requestExecutorProvider = requestExecutorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static DiehardNetworkApiImpl_Factory create(Provider requestExecutorProvider,
      Provider analyticsProvider) {
    return new DiehardNetworkApiImpl_Factory(requestExecutorProvider, analyticsProvider);
  }

  /**
   * The parameter order is executor then analytics, the reverse of the DefaultNetworkApi create
   * method.
   */
  public static DiehardNetworkApiImpl newInstance(RequestExecutor executor,
      Analytics analytics) {
    return new DiehardNetworkApiImpl(executor, analytics);
  }

  @Override
  public DiehardNetworkApiImpl get() {
    // There is no null check here, unlike the module-method factories, and a new instance is built
    // on each call.
    return newInstance((RequestExecutor)requestExecutorProvider.get(), (Analytics)analyticsProvider.get());
  }
}

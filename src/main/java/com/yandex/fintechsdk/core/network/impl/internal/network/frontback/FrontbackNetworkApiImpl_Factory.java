/*
 * Builds FrontbackNetworkApiImpl objects for Dagger from six providers: a frontback URL provider,
 * a request executor, analytics, the pay environment, a service token provider and a custom
 * backend URL provider. Callers get the factory through create. Each get call then pulls one value
 * from every provider and hands them to newInstance, which passes them to the constructor in the
 * same order.
 */
package com.yandex.fintechsdk.core.network.impl.internal.network.frontback;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider;
import com.yandex.fintechsdk.core.network.impl.api.frontback.FrontbackServiceTokenProvider;
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor;
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider;
import com.yandex.fintechsdk.entities.environment.PayEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FrontbackNetworkApiImpl_Factory implements Factory<FrontbackNetworkApiImpl> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved at each get call
   * and not when the factory is built.
   */
  private final Provider<FrontbackUrlProvider> urlProvider;

  private final Provider<RequestExecutor> requestExecutorProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<PayEnvironment> environmentProvider;

  private final Provider<FrontbackServiceTokenProvider> serviceTokenProvider;

  private final Provider<CustomBackendUrlProvider> customBackendUrlProvider;

  /**
   * Private, so create is the only way to obtain a factory; it only stores the providers and calls
   * none of them.
   */
  private FrontbackNetworkApiImpl_Factory(Provider<FrontbackUrlProvider> urlProvider,
      Provider<RequestExecutor> requestExecutorProvider, Provider<Analytics> analyticsProvider,
      Provider<PayEnvironment> environmentProvider,
      Provider<FrontbackServiceTokenProvider> serviceTokenProvider,
      Provider<CustomBackendUrlProvider> customBackendUrlProvider) {
    this.urlProvider = urlProvider;
    this.requestExecutorProvider = requestExecutorProvider;
    this.analyticsProvider = analyticsProvider;
    this.environmentProvider = environmentProvider;
    this.serviceTokenProvider = serviceTokenProvider;
    this.customBackendUrlProvider = customBackendUrlProvider;
  }

  @Override
  public FrontbackNetworkApiImpl get() {
    // Calls each provider's get in argument order and builds a new FrontbackNetworkApiImpl on
    // every call; the factory itself keeps no instance between calls.
    return newInstance(urlProvider.get(), requestExecutorProvider.get(), analyticsProvider.get(), environmentProvider.get(), serviceTokenProvider.get(), customBackendUrlProvider.get());
  }

  public static FrontbackNetworkApiImpl_Factory create(Provider<FrontbackUrlProvider> urlProvider,
      Provider<RequestExecutor> requestExecutorProvider, Provider<Analytics> analyticsProvider,
      Provider<PayEnvironment> environmentProvider,
      Provider<FrontbackServiceTokenProvider> serviceTokenProvider,
      Provider<CustomBackendUrlProvider> customBackendUrlProvider) {
    return new FrontbackNetworkApiImpl_Factory(urlProvider, requestExecutorProvider, analyticsProvider, environmentProvider, serviceTokenProvider, customBackendUrlProvider);
  }

  /**
   * Takes resolved values instead of providers, so code that already holds the six dependencies
   * can build the object without wrapping them; the argument order must match the
   * FrontbackNetworkApiImpl constructor.
   */
  public static FrontbackNetworkApiImpl newInstance(FrontbackUrlProvider urlProvider,
      RequestExecutor requestExecutor, Analytics analytics, PayEnvironment environment,
      FrontbackServiceTokenProvider serviceTokenProvider,
      CustomBackendUrlProvider customBackendUrlProvider) {
    return new FrontbackNetworkApiImpl(urlProvider, requestExecutor, analytics, environment, serviceTokenProvider, customBackendUrlProvider);
  }
}

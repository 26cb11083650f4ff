/*
 * Supplies SuggestedLanguageRequest objects to Dagger by taking four dependencies from providers
 * and passing them to the request's constructor. The constructor and create() only store the
 * providers, so nothing is resolved until get() runs. Each get() then asks every provider once and
 * builds a new request. newInstance does the construction itself and lets code that already holds
 * the four dependencies build a request without providers.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.SuggestedLanguageRequest.RequestFactory;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestedLanguageRequest_Factory implements Factory<SuggestedLanguageRequest> {
  /**
   * Providers are kept instead of their values, so each dependency is looked up only when get() is
   * called, not when the factory is built.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public SuggestedLanguageRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // Providers are stored as given and not checked for null; a null one only fails, with a
    // NullPointerException, once get() calls it.
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SuggestedLanguageRequest get() {
    // Providers are called left to right in constructor order, and every call returns a new
    // request because newInstance always uses new; if a provider throws, the ones before it have
    // already run.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get());
  }

  public static SuggestedLanguageRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // Each call wraps the given providers in a new factory, unlike the no-argument factories in
    // this package, which share one instance.
    return new SuggestedLanguageRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider);
  }

  public static SuggestedLanguageRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      RequestFactory requestFactory) {
    // Arguments are positional, so their order must match the SuggestedLanguageRequest
    // constructor.
    return new SuggestedLanguageRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory);
  }
}

/*
 * Builds CheckAgeByTrackIdRequest objects for Dagger from five providers: coroutine dispatchers, a
 * RetryingOkHttpUseCase, a BackendReporterWrapper, the request's own RequestFactory and its
 * ResultTransformer. The providers are stored unresolved and are only asked for values when get
 * runs. get then passes those values to newInstance in constructor order. Nothing is cached here,
 * so whether two requests share dependencies depends only on what the providers return.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAgeByTrackIdRequest_Factory implements Factory<CheckAgeByTrackIdRequest> {
  /**
   * Each provider field is final and set once in the constructor. None is read before get, so
   * creating this factory does not build any dependency.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<CheckAgeByTrackIdRequest.RequestFactory> requestFactoryProvider;

  private final Provider<CheckAgeByTrackIdRequest.ResultTransformer> resultTransformerProvider;

  public CheckAgeByTrackIdRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CheckAgeByTrackIdRequest.RequestFactory> requestFactoryProvider,
      Provider<CheckAgeByTrackIdRequest.ResultTransformer> resultTransformerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.resultTransformerProvider = resultTransformerProvider;
  }

  @Override
  public CheckAgeByTrackIdRequest get() {
    // Calls all five providers on every invocation, in the order of the request's constructor, and
    // returns a new request. A null provider fails here with a NullPointerException, not when the
    // factory is constructed.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get(), resultTransformerProvider.get());
  }

  public static CheckAgeByTrackIdRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CheckAgeByTrackIdRequest.RequestFactory> requestFactoryProvider,
      Provider<CheckAgeByTrackIdRequest.ResultTransformer> resultTransformerProvider) {
    // Only wraps the providers. No provider is called until get.
    return new CheckAgeByTrackIdRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider, resultTransformerProvider);
  }

  public static CheckAgeByTrackIdRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      CheckAgeByTrackIdRequest.RequestFactory requestFactory,
      CheckAgeByTrackIdRequest.ResultTransformer resultTransformer) {
    // Builds the request directly from ready values without going through any Provider. Arguments
    // must follow the constructor order: dispatchers, rohuc, wrapper, requestFactory,
    // resultTransformer.
    return new CheckAgeByTrackIdRequest(dispatchers, rohuc, wrapper, requestFactory, resultTransformer);
  }
}

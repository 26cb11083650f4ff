/*
 * Supplies GetChildrenInfoRequest objects to a Dagger object graph. The constructor stores the
 * providers for dispatchers, the retrying OkHttp use case, the backend reporter and the nested
 * RequestFactory. Each get() reads one value from every provider in that order and hands them to
 * newInstance, which calls the GetChildrenInfoRequest constructor. Nothing is memoised, so
 * repeated get() calls return distinct request objects whose dependencies are whatever the
 * providers return.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.analytics.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildrenInfoRequest_Factory implements Factory<GetChildrenInfoRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider;

  public GetChildrenInfoRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static GetChildrenInfoRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider) {
    // Static counterpart of the constructor, taking the same four providers in the same order.
    return new GetChildrenInfoRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static GetChildrenInfoRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter reporter,
      GetChildrenInfoRequest.RequestFactory requestFactory) {
    // Lets callers that already hold the four dependencies build a request without going through
    // providers.
    return new GetChildrenInfoRequest(dispatchers, rohuc, reporter, requestFactory);
  }

  @Override
  public GetChildrenInfoRequest get() {
    // Every provider is queried on each call, so a failure in any of them surfaces here rather
    // than when the factory is built.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }
}

/*
 * Builds GetQrLinkRequest instances for a Dagger graph from four providers: the coroutine
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper and the QR-link
 * RequestFactory. create stores the providers, get resolves all four on every call, and
 * newInstance hands them to the GetQrLinkRequest constructor in the same order.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetQrLinkRequest_Factory implements Factory<GetQrLinkRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<GetQrLinkRequest.RequestFactory> requestFactoryProvider;

  public GetQrLinkRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetQrLinkRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetQrLinkRequest get() {
    // No caching here: each call resolves the four providers and yields a new GetQrLinkRequest.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get());
  }

  public static GetQrLinkRequest_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetQrLinkRequest.RequestFactory> requestFactoryProvider) {
    return new GetQrLinkRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider);
  }

  /**
   * Takes only four dependencies, with no transformer or tombstone manager, and the request
   * factory is the last argument as in the constructor.
   */
  public static GetQrLinkRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      GetQrLinkRequest.RequestFactory requestFactory) {
    return new GetQrLinkRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory);
  }
}

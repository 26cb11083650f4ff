/*
 * Builds GetQrLinkRequest objects from four providers: dispatchers, the retrying OkHttp use case,
 * the backend reporter and the request's RequestFactory. create wraps the providers in a factory,
 * and get resolves them in constructor order and passes them to newInstance. newInstance calls the
 * GetQrLinkRequest constructor. No transformer is injected here.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetQrLinkRequest.RequestFactory;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores the four providers without null checks; a null provider fails only when get dereferences
 * it.
 */
public final class GetQrLinkRequest_Factory implements Factory<GetQrLinkRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetQrLinkRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetQrLinkRequest get() {
    // One read of each provider and one new GetQrLinkRequest per call; nothing is cached between
    // calls.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static GetQrLinkRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetQrLinkRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  /**
   * Path for callers that hold resolved dependencies. The argument order must track the
   * constructor.
   */
  public static GetQrLinkRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      RequestFactory requestFactory) {
    return new GetQrLinkRequest(dispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
  }
}

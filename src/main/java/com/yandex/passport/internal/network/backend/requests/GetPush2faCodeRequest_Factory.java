/*
 * Builds GetPush2faCodeRequest objects from four providers: dispatchers, the retrying OkHttp use
 * case, the backend reporter and the request's RequestFactory. create wraps the providers, get
 * resolves them in constructor order and hands them to newInstance, and newInstance calls the
 * constructor directly. No transformer is injected, so the constructor has four parameters.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetPush2faCodeRequest.RequestFactory;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers only; nothing is resolved until get is called.
 */
public final class GetPush2faCodeRequest_Factory implements Factory<GetPush2faCodeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetPush2faCodeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetPush2faCodeRequest get() {
    // Each call reads all four providers once and returns a new GetPush2faCodeRequest.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static GetPush2faCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetPush2faCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  /**
   * Builds the request from resolved values; keep this order in step with the constructor.
   */
  public static GetPush2faCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      RequestFactory requestFactory) {
    return new GetPush2faCodeRequest(dispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
  }
}

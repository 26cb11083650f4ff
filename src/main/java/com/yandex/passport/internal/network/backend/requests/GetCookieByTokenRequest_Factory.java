/*
 * Builds GetCookieByTokenRequest objects from four providers: dispatchers, the retrying OkHttp use
 * case, the backend reporter and the request's RequestFactory. No transformer is injected, so the
 * constructor takes four arguments. create wraps the providers, and get resolves them in
 * constructor order and passes them to newInstance, which calls the constructor directly.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetCookieByTokenRequest.RequestFactory;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores providers rather than values and does no null checks, so a missing provider surfaces as a
 * NullPointerException only when get runs.
 */
public final class GetCookieByTokenRequest_Factory implements Factory<GetCookieByTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetCookieByTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetCookieByTokenRequest get() {
    // Each call reads all four providers once and returns a new request object.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static GetCookieByTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetCookieByTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  /**
   * Path for callers that already hold resolved dependencies. The argument order must follow the
   * GetCookieByTokenRequest constructor.
   */
  public static GetCookieByTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      RequestFactory requestFactory) {
    return new GetCookieByTokenRequest(dispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
  }
}

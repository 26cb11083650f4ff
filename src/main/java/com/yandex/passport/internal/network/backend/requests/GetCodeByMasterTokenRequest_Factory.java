/*
 * Builds GetCodeByMasterTokenRequest objects from four providers: dispatchers, the retrying OkHttp
 * use case, the backend reporter and the request's RequestFactory. No transformer is injected,
 * unlike the cookie variant, so the constructor takes four arguments. create wraps the providers,
 * get resolves them and calls newInstance, and newInstance invokes the constructor directly.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest.RequestFactory;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps only providers, never resolved values, so each get sees whatever the providers hand out at
 * that moment.
 */
public final class GetCodeByMasterTokenRequest_Factory implements Factory<GetCodeByMasterTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetCodeByMasterTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetCodeByMasterTokenRequest get() {
    // Asks each provider once per call, in constructor order, and returns a new request object
    // every time.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static GetCodeByMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetCodeByMasterTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  /**
   * Builds the request from resolved dependencies and skips the providers entirely. The parameter
   * order must match the GetCodeByMasterTokenRequest constructor.
   */
  public static GetCodeByMasterTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      RequestFactory requestFactory) {
    return new GetCodeByMasterTokenRequest(dispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
  }
}

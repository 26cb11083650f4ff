/*
 * Builds GetCodeByCookieRequest objects for Dagger from five providers: dispatchers, the retrying
 * OkHttp use case, the backend reporter, a ResultTransformer and the request's own RequestFactory.
 * create wraps the providers in a factory, and get resolves each one and hands the values to
 * newInstance. newInstance then calls the GetCodeByCookieRequest constructor directly. All three
 * paths use the same argument order, which must match that constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the five providers, so one factory can serve any number of get calls. The constructor
 * stores them unchecked, so a null provider fails with a NullPointerException only when get runs.
 */
public final class GetCodeByCookieRequest_Factory implements Factory<GetCodeByCookieRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetCodeByCookieRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetCodeByCookieRequest get() {
    // Asks every provider once per call and builds a new request each time. Whether instances are
    // shared across calls depends on what the providers return, not on this factory.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static GetCodeByCookieRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetCodeByCookieRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Builds the request from dependencies that are already resolved, without going through
   * providers. The parameter order follows the constructor, with the transformer before the
   * request factory.
   */
  public static GetCodeByCookieRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      ResultTransformer resultTransformer, RequestFactory requestFactory) {
    return new GetCodeByCookieRequest(dispatchers, retryingOkHttpUseCase, backendReporter, resultTransformer, requestFactory);
  }
}

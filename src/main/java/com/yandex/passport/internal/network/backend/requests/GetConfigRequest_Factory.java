/*
 * Builds GetConfigRequest objects for Dagger from five providers: dispatchers, the retrying OkHttp
 * use case, the backend reporter, a ResponseTransformer and the request's RequestFactory. create
 * wraps the providers in a factory, and get resolves them in constructor order and delegates to
 * newInstance. newInstance calls the GetConfigRequest constructor. All three paths share the same
 * argument order.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetConfigRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetConfigRequest.ResponseTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConfigRequest_Factory implements Factory<GetConfigRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * This request takes a ResponseTransformer where the cookie-to-code request takes a
   * ResultTransformer in the same constructor slot. The two are distinct nested types and are not
   * interchangeable.
   */
  private final Provider<ResponseTransformer> responseTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetConfigRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetConfigRequest get() {
    // Every call resolves all five providers once and returns a new GetConfigRequest; the factory
    // caches nothing.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static GetConfigRequest_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetConfigRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
  }

  /**
   * Builds a GetConfigRequest from resolved values without providers. Keep the parameter order in
   * step with the constructor, with the transformer before the request factory.
   */
  public static GetConfigRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      ResponseTransformer responseTransformer, RequestFactory requestFactory) {
    return new GetConfigRequest(dispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, requestFactory);
  }
}

/*
 * Builds GetDeviceCodeRequest objects for Dagger from six providers: dispatchers, the retrying
 * OkHttp use case, the backend reporter, a ResponseTransformer, a ResultTransformer and the
 * request's RequestFactory. It is the only request factory here that takes both transformer types.
 * create wraps the providers, get resolves each one and calls newInstance, and newInstance invokes
 * the six-argument constructor. All three paths use the same fixed order, with the response
 * transformer before the result transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.ResponseTransformer;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceCodeRequest_Factory implements Factory<GetDeviceCodeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Same ResponseTransformer type that GetDeviceCodeRequest_ResponseTransformer_Factory builds
   * with no dependencies.
   */
  private final Provider<ResponseTransformer> responseTransformerProvider;

  /**
   * Same ResultTransformer type that GetDeviceCodeRequest_ResultTransformer_Factory builds from an
   * AnalyticsTrackerWrapper.
   */
  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetDeviceCodeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetDeviceCodeRequest get() {
    // Resolves all six providers once per call, in constructor order, and returns a new request
    // each time.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory without validating them.
   */
  public static GetDeviceCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetDeviceCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Constructs the request from resolved values. The two transformer types differ, so swapping
   * them will not compile. A new constructor parameter must be added here in the matching
   * position.
   */
  public static GetDeviceCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      ResponseTransformer responseTransformer, ResultTransformer resultTransformer,
      RequestFactory requestFactory) {
    return new GetDeviceCodeRequest(dispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
  }
}

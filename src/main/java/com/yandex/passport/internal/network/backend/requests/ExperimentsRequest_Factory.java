/*
 * Builds ExperimentsRequest objects from five providers held since construction: dispatchers, the
 * retrying OkHttp use case, the backend reporter, a ResponseTransformer and a RequestFactory.
 * get() reads each provider once per call and forwards the values to newInstance, which calls the
 * ExperimentsRequest constructor with them in that same order.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsRequest_Factory implements Factory<ExperimentsRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * The transformer is a nested class with a no-argument constructor, built by
   * ExperimentsRequest_ResponseTransformer_Factory in this package.
   */
  private final Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider;

  /**
   * Stores the providers as given with no checks; a null provider shows up as a
   * NullPointerException only at the first get().
   */
  public ExperimentsRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider,
      Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Returns a new factory on every call, unlike the transformer factory, whose create() hands back
   * one shared instance.
   */
  public static ExperimentsRequest_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider,
      Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider) {
    return new ExperimentsRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
  }

  public static ExperimentsRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      ExperimentsRequest.ResponseTransformer responseTransformer,
      ExperimentsRequest.RequestFactory requestFactory) {
    return new ExperimentsRequest(dispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, requestFactory);
  }

  /**
   * Each call builds a fresh ExperimentsRequest; the providers are read left to right, dispatchers
   * first and the request factory last.
   */
  @Override
  public ExperimentsRequest get() {
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }
}

/*
 * Creates GetMasterTokenForwardByTrackRequest objects for a Dagger graph. It combines providers
 * for dispatchers, a retrying OkHttp use case, a backend reporter and the request's nested
 * ResultTransformer and RequestFactory. The providers are stored by create and resolved only
 * inside get, which forwards the five values through newInstance to the request constructor. No
 * request object is cached, so every get returns a different request.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenForwardByTrackRequest_Factory implements Factory<GetMasterTokenForwardByTrackRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * Both nested-type dependencies arrive through providers, so the request receives whatever
   * instances the graph binds for its ResultTransformer and RequestFactory.
   */
  private final Provider<GetMasterTokenForwardByTrackRequest.ResultTransformer> transformerProvider;

  private final Provider<GetMasterTokenForwardByTrackRequest.RequestFactory> factoryProvider;

  public GetMasterTokenForwardByTrackRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<GetMasterTokenForwardByTrackRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenForwardByTrackRequest.RequestFactory> factoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.transformerProvider = transformerProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GetMasterTokenForwardByTrackRequest get() {
    // Resolves the providers in constructor order on each call. An exception from any provider
    // stops construction before the request exists.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), transformerProvider.get(), factoryProvider.get());
  }

  /**
   * Stores the five providers as given and does not call them, which keeps the dependencies
   * unbuilt until get.
   */
  public static GetMasterTokenForwardByTrackRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<GetMasterTokenForwardByTrackRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenForwardByTrackRequest.RequestFactory> factoryProvider) {
    return new GetMasterTokenForwardByTrackRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, transformerProvider, factoryProvider);
  }

  /**
   * Builds the request straight from five existing dependencies, skipping the providers.
   */
  public static GetMasterTokenForwardByTrackRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter reporter,
      GetMasterTokenForwardByTrackRequest.ResultTransformer transformer,
      GetMasterTokenForwardByTrackRequest.RequestFactory factory) {
    return new GetMasterTokenForwardByTrackRequest(dispatchers, retryingOkHttpUseCase, reporter, transformer, factory);
  }
}

/*
 * Builds GetMasterTokenByTrackIdRequest objects for a Dagger graph from five providers. Two of the
 * providers are the request's own ResultTransformer and RequestFactory, and the other three supply
 * coroutine dispatchers, a retrying OkHttp use case and a backend reporter. create only stores the
 * providers, and nothing is resolved until get. get takes one value from each provider and passes
 * them through newInstance to the request constructor, so each get yields a separate request
 * object.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByTrackIdRequest_Factory implements Factory<GetMasterTokenByTrackIdRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * The transformer and request factory are resolved through their own providers rather than built
   * here, so any binding the graph gives these nested types is what the request receives.
   */
  private final Provider<GetMasterTokenByTrackIdRequest.ResultTransformer> transformerProvider;

  private final Provider<GetMasterTokenByTrackIdRequest.RequestFactory> factoryProvider;

  public GetMasterTokenByTrackIdRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<GetMasterTokenByTrackIdRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenByTrackIdRequest.RequestFactory> factoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.transformerProvider = transformerProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GetMasterTokenByTrackIdRequest get() {
    // Resolves all five providers once per call, in constructor order from dispatchers to factory.
    // If one of them throws, no request is created.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), transformerProvider.get(), factoryProvider.get());
  }

  /**
   * Wraps the providers without invoking them, so no dependency is created when this factory is
   * made.
   */
  public static GetMasterTokenByTrackIdRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<GetMasterTokenByTrackIdRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenByTrackIdRequest.RequestFactory> factoryProvider) {
    return new GetMasterTokenByTrackIdRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, transformerProvider, factoryProvider);
  }

  /**
   * Direct construction path for callers that already have all five dependencies.
   */
  public static GetMasterTokenByTrackIdRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter reporter,
      GetMasterTokenByTrackIdRequest.ResultTransformer transformer,
      GetMasterTokenByTrackIdRequest.RequestFactory factory) {
    return new GetMasterTokenByTrackIdRequest(dispatchers, retryingOkHttpUseCase, reporter, transformer, factory);
  }
}

/*
 * Supplies GetClientTokenByMasterTokenRequest objects to a Dagger object graph. Besides the
 * dispatchers, retrying use case, reporter and request factory, this request also needs a
 * ResponseTransformer and a ResultTransformer, each coming from its own provider. The constructor
 * only stores the six providers. Each get() pulls one value from every provider, in the order the
 * request constructor declares them, and passes them to newInstance. No instance is cached, so
 * each get() creates a new request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.analytics.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientTokenByMasterTokenRequest_Factory implements Factory<GetClientTokenByMasterTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Provider for the nested ResponseTransformer; its own factory builds a new transformer on each
   * get().
   */
  private final Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider;

  /**
   * Provider for the nested ResultTransformer, which is built from an AnalyticsTrackerWrapper by
   * its own factory.
   */
  private final Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider;

  public GetClientTokenByMasterTokenRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static GetClientTokenByMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
    // Static counterpart of the constructor; the six providers must be given in the same order as
    // the constructor's parameters.
    return new GetClientTokenByMasterTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  public static GetClientTokenByMasterTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter reporter,
      GetClientTokenByMasterTokenRequest.ResponseTransformer responseTransformer,
      GetClientTokenByMasterTokenRequest.ResultTransformer resultTransformer,
      GetClientTokenByMasterTokenRequest.RequestFactory requestFactory) {
    // Both transformers sit between the reporter and the request factory, matching the
    // GetClientTokenByMasterTokenRequest constructor's parameter list.
    return new GetClientTokenByMasterTokenRequest(dispatchers, rohuc, reporter, responseTransformer, resultTransformer, requestFactory);
  }

  @Override
  public GetClientTokenByMasterTokenRequest get() {
    // All six providers are queried on every call, so a new request receives whatever each
    // provider yields at that moment.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}

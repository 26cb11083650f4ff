/*
 * Builds GetClientOrMasterTokenByMasterTokenRequest objects from six stored providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter, a ResponseTransformer, a
 * ResultTransformer and a RequestFactory. Each get() reads every provider once and passes the six
 * values to newInstance in that exact order. newInstance then calls the
 * GetClientOrMasterTokenByMasterTokenRequest constructor. The factory comes from create() or the
 * public constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientOrMasterTokenByMasterTokenRequest_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Supplies the nested ResponseTransformer, built with no arguments by
   * GetClientOrMasterTokenByMasterTokenRequest_ResponseTransformer_Factory.
   */
  private final Provider<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider;

  /**
   * Supplies the nested ResultTransformer, a separate type from the ResponseTransformer.
   * GetClientOrMasterTokenByMasterTokenRequest_ResultTransformer_Factory builds it with no
   * arguments.
   */
  private final Provider<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider;

  /**
   * Supplies the nested RequestFactory, which itself needs a RequestCreator and a
   * CommonBackendQuery.
   */
  private final Provider<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider;

  /**
   * The providers are stored as given; a null one is only detected as a NullPointerException when
   * get() runs.
   */
  public GetClientOrMasterTokenByMasterTokenRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Returns a new factory on each call, whereas both transformer factories hand out one shared
   * instance from create().
   */
  public static GetClientOrMasterTokenByMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
    return new GetClientOrMasterTokenByMasterTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Takes ready values instead of providers. The response and result transformers are different
   * types, as are all the other parameters, so any misordering fails to compile.
   */
  public static GetClientOrMasterTokenByMasterTokenRequest newInstance(
      CoroutineDispatchers dispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase,
      BackendReporter backendReporter,
      GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer responseTransformer,
      GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer resultTransformer,
      GetClientOrMasterTokenByMasterTokenRequest.RequestFactory requestFactory) {
    return new GetClientOrMasterTokenByMasterTokenRequest(dispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
  }

  /**
   * Builds a new request on each call. Java evaluates the arguments left to right, so the
   * providers are read from dispatchers through the response transformer and the result
   * transformer to the request factory.
   */
  @Override
  public GetClientOrMasterTokenByMasterTokenRequest get() {
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}

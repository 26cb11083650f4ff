/*
 * Produces GetMasterTokenByMailishSocialTaskIdRequest objects from six dependencies, each behind
 * its own Provider. Providers are captured at construction, through the constructor or the static
 * create method. Each get then resolves them all in a fixed left-to-right order and forwards them
 * through newInstance to the request constructor. The factory keeps no request between calls.
 * Whether the transformers or the request factory are shared depends on how their providers are
 * wired, since this class only calls get on them.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByMailishSocialTaskIdRequest_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest> {
  /**
   * Six final provider fields, one for each request constructor parameter and in the same order.
   * They are set once and never changed, so the factory can be reused for any number of get calls.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * The response transformer precedes the result transformer in every signature here. Because
   * their types differ, swapping them would be caught at compile time.
   */
  private final Provider<ResponseTransformer> responseTransformerProvider;

  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetMasterTokenByMailishSocialTaskIdRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Alternative to the constructor with identical parameters. It stores the providers without
   * resolving any of them, so no dependency is built until get is called.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetMasterTokenByMailishSocialTaskIdRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Builds the request from values the caller has already resolved. Its parameter order is that of
   * the GetMasterTokenByMailishSocialTaskIdRequest constructor, so a change to that constructor
   * must be applied here and in get as well.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest newInstance(
      CoroutineDispatchers dispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase,
      BackendReporter reporter, ResponseTransformer responseTransformer,
      ResultTransformer resultTransformer, RequestFactory requestFactory) {
    return new GetMasterTokenByMailishSocialTaskIdRequest(dispatchers, retryingOkHttpUseCase, reporter, responseTransformer, resultTransformer, requestFactory);
  }

  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest get() {
    // Each call resolves all six providers, from dispatchers to request factory. It returns a new
    // request, and if any provider throws, no request is constructed and the later providers are
    // skipped.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}

/*
 * Assembles GetMasterTokenByCodeRequest objects from six dependencies, each held behind its own
 * Provider. The providers are captured by the constructor or create. Every get resolves all six
 * and passes them to newInstance, which calls the request constructor, so each call yields a new
 * request and no state survives between calls. Unlike the phone validation factory, this one also
 * carries a separate response transformer alongside the result transformer.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResponseTransformer;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCodeRequest_Factory implements Factory<GetMasterTokenByCodeRequest> {
  /**
   * These six providers match the request constructor's parameters one for one. They are final and
   * only read inside get, so the factory can be shared once built.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * The response and result transformers have distinct types. If their order were swapped the code
   * would fail to compile rather than misbehave at run time.
   */
  private final Provider<ResponseTransformer> responseTransformerProvider;

  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetMasterTokenByCodeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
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
   * Wraps the six providers without calling any of them, so building this factory creates no
   * network or reporting objects.
   */
  public static GetMasterTokenByCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetMasterTokenByCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Bypasses the providers for callers that already own the six values. The parameter order is
   * that of the GetMasterTokenByCodeRequest constructor and must change together with it.
   */
  public static GetMasterTokenByCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter reporter,
      ResponseTransformer responseTransformer, ResultTransformer resultTransformer,
      RequestFactory requestFactory) {
    return new GetMasterTokenByCodeRequest(dispatchers, retryingOkHttpUseCase, reporter, responseTransformer, resultTransformer, requestFactory);
  }

  @Override
  public GetMasterTokenByCodeRequest get() {
    // Dependencies are fetched in argument order, from dispatchers through to the request factory.
    // If any provider throws, the later ones are never called and no request is built.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}

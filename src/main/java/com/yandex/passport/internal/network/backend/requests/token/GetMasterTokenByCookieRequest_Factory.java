/*
 * Builds GetMasterTokenByCookieRequest objects from six provider-held dependencies. The providers
 * are fixed when the factory is made, through the constructor or create. Each get pulls a value
 * from all six in constructor order and forwards them through newInstance, so every call produces
 * its own request. The result transformer provider here may itself depend on analytics, because
 * the cookie variant's ResultTransformer takes a constructor argument.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResponseTransformer;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_Factory implements Factory<GetMasterTokenByCookieRequest> {
  /**
   * Stored providers, one per request constructor parameter, in the same order. They are final and
   * not null-checked; a missing provider only surfaces when get calls it.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  private final Provider<ResponseTransformer> responseTransformerProvider;

  /**
   * Its ResultTransformer factory does not return a shared singleton. Depending on how this
   * provider is wired, get may receive a new transformer each time.
   */
  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetMasterTokenByCookieRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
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
   * Equivalent to calling the constructor. It only stores the six providers and does not resolve
   * them.
   */
  public static GetMasterTokenByCookieRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetMasterTokenByCookieRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Creates the request from already resolved values. The parameter order mirrors the
   * GetMasterTokenByCookieRequest constructor, so the two must stay aligned.
   */
  public static GetMasterTokenByCookieRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter reporter,
      ResponseTransformer responseTransformer, ResultTransformer resultTransformer,
      RequestFactory requestFactory) {
    return new GetMasterTokenByCookieRequest(dispatchers, retryingOkHttpUseCase, reporter, responseTransformer, resultTransformer, requestFactory);
  }

  @Override
  public GetMasterTokenByCookieRequest get() {
    // Arguments are evaluated left to right, so dispatchers are resolved first and the request
    // factory last. An exception from any provider stops the call before the request constructor
    // runs.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}

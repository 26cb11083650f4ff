/*
 * Creates GetMasterTokenByDeviceCodeRequest objects from six dependencies, each kept behind a
 * Provider. The providers are stored once via the constructor or create. Each get resolves all six
 * in the request constructor's parameter order and passes them through newInstance. As a result,
 * every call builds an independent request, and the factory itself holds only the providers.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResponseTransformer;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByDeviceCodeRequest_Factory implements Factory<GetMasterTokenByDeviceCodeRequest> {
  /**
   * The six provider fields correspond positionally to the request constructor's parameters. They
   * are assigned once and never reassigned, and none is validated for null.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  private final Provider<ResponseTransformer> responseTransformerProvider;

  /**
   * Its DeviceCode ResultTransformer factory uses a no-argument constructor and does not cache
   * transformers. Each resolution through that factory may therefore give a new instance.
   */
  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GetMasterTokenByDeviceCodeRequest_Factory(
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
   * Static factory method equivalent to the constructor. No provider is called until get.
   */
  public static GetMasterTokenByDeviceCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GetMasterTokenByDeviceCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Direct path for callers holding resolved values. Keep this parameter list aligned with the
   * GetMasterTokenByDeviceCodeRequest constructor, since get relies on the same order.
   */
  public static GetMasterTokenByDeviceCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter reporter,
      ResponseTransformer responseTransformer, ResultTransformer resultTransformer,
      RequestFactory requestFactory) {
    return new GetMasterTokenByDeviceCodeRequest(dispatchers, retryingOkHttpUseCase, reporter, responseTransformer, resultTransformer, requestFactory);
  }

  @Override
  public GetMasterTokenByDeviceCodeRequest get() {
    // Resolves dispatchers, retrying use case, reporter, response transformer, result transformer
    // and request factory, in that order. A failure in any earlier provider prevents the later
    // ones from being called.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}

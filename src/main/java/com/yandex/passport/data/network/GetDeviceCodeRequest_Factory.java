/*
 * Builds GetDeviceCodeRequest instances for a Dagger graph from six providers: the coroutine
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, and the device-code
 * RequestFactory, ResponseTransformer and ResultTransformer. create stores the providers, get
 * resolves all six on each call, and newInstance passes them to the GetDeviceCodeRequest
 * constructor in its parameter order.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceCodeRequest_Factory implements Factory<GetDeviceCodeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider;

  /**
   * Its value is only forwarded to the request constructor; this factory calls neither
   * transformer.
   */
  private final Provider<GetDeviceCodeRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider;

  public GetDeviceCodeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider,
      Provider<GetDeviceCodeRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
  }

  @Override
  public GetDeviceCodeRequest get() {
    // Each call resolves the six providers in the order shown and yields a new
    // GetDeviceCodeRequest, with instance sharing decided by the providers.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get());
  }

  public static GetDeviceCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider,
      Provider<GetDeviceCodeRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider) {
    // Wraps the providers without resolving them, so building this factory creates none of the six
    // dependencies.
    return new GetDeviceCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, responseTransformerProvider, resultTransformerProvider);
  }

  /**
   * The order here is request factory, response transformer, result transformer, which differs
   * from GetMasterTokenByMemberTokenRequest. The distinct parameter types turn a wrong order into
   * a compile error rather than a silent swap.
   */
  public static GetDeviceCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      GetDeviceCodeRequest.RequestFactory requestFactory,
      GetDeviceCodeRequest.ResponseTransformer responseTransformer,
      GetDeviceCodeRequest.ResultTransformer resultTransformer) {
    return new GetDeviceCodeRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, responseTransformer, resultTransformer);
  }
}

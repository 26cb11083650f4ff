/*
 * Builds GetMasterTokenByMemberTokenRequest instances for a Dagger graph from six providers: the
 * coroutine dispatchers, the retrying OkHttp use case, the backend reporter wrapper, a
 * ResponseTransformer, a ResultTransformer and a RequestFactory. create only stores the providers,
 * and get resolves all six on each call and forwards them through newInstance. newInstance passes
 * them to the request constructor with both transformers ahead of the request factory.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByMemberTokenRequest_Factory implements Factory<GetMasterTokenByMemberTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<GetMasterTokenByMemberTokenRequest.ResponseTransformer> responseTransformerProvider;

  /**
   * Resolved and forwarded only; this factory never calls the transformer itself.
   */
  private final Provider<GetMasterTokenByMemberTokenRequest.ResultTransformer> resultTransformerProvider;

  /**
   * The request factory comes last here, after both transformers, matching the constructor's
   * parameter list.
   */
  private final Provider<GetMasterTokenByMemberTokenRequest.RequestFactory> requestFactoryProvider;

  public GetMasterTokenByMemberTokenRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByMemberTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByMemberTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByMemberTokenRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetMasterTokenByMemberTokenRequest get() {
    // Nothing is cached: every call resolves the six providers in field order and returns a new
    // GetMasterTokenByMemberTokenRequest.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static GetMasterTokenByMemberTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByMemberTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByMemberTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByMemberTokenRequest.RequestFactory> requestFactoryProvider) {
    // Only wraps the providers, so no dependency is built until get runs.
    return new GetMasterTokenByMemberTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * The argument order puts the response and result transformers before the request factory,
   * unlike GetDeviceCodeRequest. Because each parameter has its own type, a mistaken reordering is
   * caught by the compiler rather than passing wrong objects.
   */
  public static GetMasterTokenByMemberTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      GetMasterTokenByMemberTokenRequest.ResponseTransformer responseTransformer,
      GetMasterTokenByMemberTokenRequest.ResultTransformer resultTransformer,
      GetMasterTokenByMemberTokenRequest.RequestFactory requestFactory) {
    return new GetMasterTokenByMemberTokenRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, requestFactory);
  }
}

/*
 * Builds GetConfigRequest instances for a Dagger graph from five providers: the coroutine
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, the config
 * ResponseTransformer and the config RequestFactory. create only stores the providers. get
 * resolves all five on each call and hands them to newInstance, which forwards them in the exact
 * order the GetConfigRequest constructor expects.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConfigRequest_Factory implements Factory<GetConfigRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<GetConfigRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetConfigRequest.RequestFactory> requestFactoryProvider;

  public GetConfigRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetConfigRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetConfigRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetConfigRequest get() {
    // Providers are resolved left to right and nothing is cached here, so two calls give two
    // GetConfigRequest objects unless the providers themselves return shared instances.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Only wraps the providers and resolves none of them, so creating this factory builds none of
   * the dependencies.
   */
  public static GetConfigRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetConfigRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetConfigRequest.RequestFactory> requestFactoryProvider) {
    return new GetConfigRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, requestFactoryProvider);
  }

  /**
   * Positional order matters, with the response transformer before the request factory. Because
   * every parameter has a distinct type, a swapped order fails to compile instead of silently
   * mixing up the arguments.
   */
  public static GetConfigRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      GetConfigRequest.ResponseTransformer responseTransformer,
      GetConfigRequest.RequestFactory requestFactory) {
    return new GetConfigRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, requestFactory);
  }
}

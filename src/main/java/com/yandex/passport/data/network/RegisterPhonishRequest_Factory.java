/*
 * Builds RegisterPhonishRequest objects for dependency injection from five providers: coroutine
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, and the request's own
 * nested ResponseTransformer and RequestFactory. create() only stores the providers and resolves
 * nothing. get() asks each provider for one value and hands all five to newInstance, which calls
 * the RegisterPhonishRequest constructor. Every get() therefore yields a new request object.
 * Whether the dependencies inside it are shared between requests depends on the providers passed
 * in, not on this class.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Turns off unchecked and rawtypes warnings for the whole class, so the typed Provider fields
 * cause no warnings here.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RegisterPhonishRequest_Factory implements Factory<RegisterPhonishRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  // The nested ResponseTransformer and RequestFactory types each have their own factory in this
  // package, and those factories supply these two providers' values.
  private final Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider;

  // Keeps the providers as given, with no null checks, so a null provider fails with
  // NullPointerException only when get() runs.
  public RegisterPhonishRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider,
      Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public RegisterPhonishRequest get() {
    // Reads the providers once per call in constructor-parameter order and caches nothing, so two
    // get() calls build two separate requests.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static RegisterPhonishRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider,
      Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider) {
    return new RegisterPhonishRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, requestFactoryProvider);
  }

  // Lets callers that already hold the five dependencies skip the providers; the argument order
  // must match the RegisterPhonishRequest constructor.
  public static RegisterPhonishRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      RegisterPhonishRequest.ResponseTransformer responseTransformer,
      RegisterPhonishRequest.RequestFactory requestFactory) {
    return new RegisterPhonishRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, requestFactory);
  }
}

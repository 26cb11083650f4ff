/*
 * Builds SmsCodeVerificationRequest objects from five providers: dispatchers, the retrying OkHttp
 * use case, the backend reporter wrapper, the request's nested ResultTransformer, and its
 * RequestFactory. Its dependency list matches the SMS code sending request's, in the same order.
 * create() stores the providers, get() resolves them in parameter order, and newInstance invokes
 * the constructor, so each get() call yields a fresh request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses unchecked and rawtypes warnings across the class.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SmsCodeVerificationRequest_Factory implements Factory<SmsCodeVerificationRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  // The ResultTransformer factory for this request takes no dependencies.
  private final Provider<SmsCodeVerificationRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider;

  // No provider is called or null-checked here; failures appear only when get() resolves them.
  public SmsCodeVerificationRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<SmsCodeVerificationRequest.ResultTransformer> resultTransformerProvider,
      Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SmsCodeVerificationRequest get() {
    // Resolves all five providers on every call, without caching, and constructs a new request
    // from the results.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static SmsCodeVerificationRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<SmsCodeVerificationRequest.ResultTransformer> resultTransformerProvider,
      Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider) {
    return new SmsCodeVerificationRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, resultTransformerProvider, requestFactoryProvider);
  }

  // ResultTransformer comes before RequestFactory here, as the SmsCodeVerificationRequest
  // constructor requires.
  public static SmsCodeVerificationRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      SmsCodeVerificationRequest.ResultTransformer resultTransformer,
      SmsCodeVerificationRequest.RequestFactory requestFactory) {
    return new SmsCodeVerificationRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, resultTransformer, requestFactory);
  }
}

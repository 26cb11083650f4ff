/*
 * Builds SmsCodeSendingRequest objects from five providers: dispatchers, the retrying OkHttp use
 * case, the backend reporter wrapper, the request's nested ResultTransformer, and its
 * RequestFactory. create() only records the providers. get() resolves all five and passes them
 * through newInstance to the constructor, so every get() call creates a new request while any
 * sharing of the dependencies is left to the providers.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses unchecked and rawtypes warnings for the whole class.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SmsCodeSendingRequest_Factory implements Factory<SmsCodeSendingRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  // The ResultTransformer factory in this package needs no dependencies.
  private final Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider;

  // Keeps the providers unresolved and unchecked until get() is called.
  public SmsCodeSendingRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider,
      Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SmsCodeSendingRequest get() {
    // Each call reads every provider once, in parameter order; an exception from one provider
    // stops construction.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static SmsCodeSendingRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider,
      Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider) {
    return new SmsCodeSendingRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, resultTransformerProvider, requestFactoryProvider);
  }

  // Here ResultTransformer precedes RequestFactory, matching the SmsCodeSendingRequest
  // constructor; StartBiometricSessionRequest takes the same two in the opposite order.
  public static SmsCodeSendingRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      SmsCodeSendingRequest.ResultTransformer resultTransformer,
      SmsCodeSendingRequest.RequestFactory requestFactory) {
    return new SmsCodeSendingRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, resultTransformer, requestFactory);
  }
}

/*
 * Builds StartBiometricSessionRequest objects from five providers: dispatchers, the retrying
 * OkHttp use case, the backend reporter wrapper, the request's nested RequestFactory, and its
 * ResultTransformer. create() stores the providers, and get() resolves them in parameter order and
 * passes the values to the constructor through newInstance. Each get() call therefore produces a
 * new request. Unlike the SMS code requests, this one takes RequestFactory before
 * ResultTransformer.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses unchecked and rawtypes warnings for this class.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class StartBiometricSessionRequest_Factory implements Factory<StartBiometricSessionRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<StartBiometricSessionRequest.RequestFactory> requestFactoryProvider;

  // The ResultTransformer factory for this request needs no dependencies.
  private final Provider<StartBiometricSessionRequest.ResultTransformer> resultTransformerProvider;

  // Stores the providers only, with no checks, so any problem with a dependency shows up at get().
  public StartBiometricSessionRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<StartBiometricSessionRequest.RequestFactory> requestFactoryProvider,
      Provider<StartBiometricSessionRequest.ResultTransformer> resultTransformerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.resultTransformerProvider = resultTransformerProvider;
  }

  @Override
  public StartBiometricSessionRequest get() {
    // Reads each provider once per call in constructor order and builds a new request; nothing
    // carries over between calls.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), resultTransformerProvider.get());
  }

  public static StartBiometricSessionRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<StartBiometricSessionRequest.RequestFactory> requestFactoryProvider,
      Provider<StartBiometricSessionRequest.ResultTransformer> resultTransformerProvider) {
    return new StartBiometricSessionRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, resultTransformerProvider);
  }

  // RequestFactory precedes ResultTransformer in this signature, matching the
  // StartBiometricSessionRequest constructor; keep that order when editing.
  public static StartBiometricSessionRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      StartBiometricSessionRequest.RequestFactory requestFactory,
      StartBiometricSessionRequest.ResultTransformer resultTransformer) {
    return new StartBiometricSessionRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, resultTransformer);
  }
}

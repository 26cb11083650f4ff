/*
 * Builds SendAuthToTrackRequest objects from five providers: dispatchers, the retrying OkHttp use
 * case, the backend reporter wrapper, the request's nested RequestFactory, and a
 * UsingMasterTokenRequestUseCase. Unlike the other request factories here, it takes no transformer
 * provider. create() stores the providers, get() resolves each one, and newInstance passes the
 * values to the constructor, so each get() call yields a new request object.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses unchecked and rawtypes warnings for this class.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SendAuthToTrackRequest_Factory implements Factory<SendAuthToTrackRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider;

  // This is the only request factory in this package that takes a UsingMasterTokenRequestUseCase.
  private final Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider;

  // Stores the providers as given, without validation; a null provider surfaces only when get()
  // dereferences it.
  public SendAuthToTrackRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.usingMasterTokenRequestUseCaseProvider = usingMasterTokenRequestUseCaseProvider;
  }

  @Override
  public SendAuthToTrackRequest get() {
    // Reads the five providers in constructor order on every call, with no caching between calls.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), usingMasterTokenRequestUseCaseProvider.get());
  }

  public static SendAuthToTrackRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider) {
    return new SendAuthToTrackRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, usingMasterTokenRequestUseCaseProvider);
  }

  // The argument order, with RequestFactory before UsingMasterTokenRequestUseCase, must match the
  // SendAuthToTrackRequest constructor.
  public static SendAuthToTrackRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      SendAuthToTrackRequest.RequestFactory requestFactory,
      UsingMasterTokenRequestUseCase usingMasterTokenRequestUseCase) {
    return new SendAuthToTrackRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, usingMasterTokenRequestUseCase);
  }
}

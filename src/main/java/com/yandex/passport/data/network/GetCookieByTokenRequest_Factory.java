/*
 * Builds GetCookieByTokenRequest instances for a Dagger graph from five providers: the coroutine
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, the cookie
 * RequestFactory and a MasterTokenTombstoneManager. create only stores the providers, and get
 * resolves all of them each time it is called. newInstance passes the resolved objects to the
 * GetCookieByTokenRequest constructor in its parameter order. No response transformer is supplied
 * for this request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCookieByTokenRequest_Factory implements Factory<GetCookieByTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<GetCookieByTokenRequest.RequestFactory> requestFactoryProvider;

  /**
   * Passed through unchanged to GetCookieByTokenRequest; this factory never calls it.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  public GetCookieByTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetCookieByTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  @Override
  public GetCookieByTokenRequest get() {
    // No caching happens here: each call resolves all five providers in field order and returns a
    // new GetCookieByTokenRequest.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }

  /**
   * Static entry point for the graph, equivalent to the constructor, and it resolves nothing.
   */
  public static GetCookieByTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetCookieByTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new GetCookieByTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * The tombstone manager is the last argument, after the request factory. Since every parameter
   * type is distinct, the compiler rejects any reordering.
   */
  public static GetCookieByTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      GetCookieByTokenRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new GetCookieByTokenRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, masterTokenTombstoneManager);
  }
}

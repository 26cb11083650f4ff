/*
 * Builds GetPush2faCodeRequest instances for a Dagger graph from five providers: the coroutine
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, the push 2FA
 * RequestFactory and a MasterTokenTombstoneManager. create stores the providers, get resolves them
 * all on each call, and newInstance passes the results to the GetPush2faCodeRequest constructor in
 * its parameter order. No response transformer is supplied for this request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPush2faCodeRequest_Factory implements Factory<GetPush2faCodeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  private final Provider<GetPush2faCodeRequest.RequestFactory> requestFactoryProvider;

  /**
   * Only forwarded to GetPush2faCodeRequest; this factory never calls it.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  public GetPush2faCodeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetPush2faCodeRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  @Override
  public GetPush2faCodeRequest get() {
    // Each call resolves all five providers in field order and returns a new request object, with
    // no caching in this factory.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }

  /**
   * Static entry point for the graph that wraps the providers and resolves none of them.
   */
  public static GetPush2faCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetPush2faCodeRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new GetPush2faCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * The tombstone manager follows the request factory as the last argument, and the distinct
   * parameter types make any reordering a compile error.
   */
  public static GetPush2faCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      GetPush2faCodeRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new GetPush2faCodeRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, masterTokenTombstoneManager);
  }
}

/*
 * Builds GetCodeByMasterTokenRequest objects from five providers: dispatchers, the retrying OkHttp
 * use case, the backend reporter wrapper, the request factory and a MasterTokenTombstoneManager.
 * The providers are only stored at construction. get() resolves all five and forwards them in that
 * order via newInstance to the request constructor. Unlike the client-or-master-token factory, it
 * takes no response or result transformer.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCodeByMasterTokenRequest_Factory implements Factory<GetCodeByMasterTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  private final Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider;

  /**
   * Tombstone manager provider. It is resolved last in get() and passed as the fifth constructor
   * argument.
   */
  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public GetCodeByMasterTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  @Override
  public GetCodeByMasterTokenRequest get() {
    // Builds a new request on each call, querying each provider once, left to right. If one
    // throws, the later providers are skipped.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }

  /**
   * Static factory that wraps the given providers in a new instance without resolving them.
   */
  public static GetCodeByMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    return new GetCodeByMasterTokenRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  /**
   * The single place where the request constructor is called, used by get() and by callers with
   * resolved values.
   */
  public static GetCodeByMasterTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase okHttpUseCase, BackendReporterWrapper reporterWrapper,
      GetCodeByMasterTokenRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    return new GetCodeByMasterTokenRequest(dispatchers, okHttpUseCase, reporterWrapper, requestFactory, tombstoneManager);
  }
}

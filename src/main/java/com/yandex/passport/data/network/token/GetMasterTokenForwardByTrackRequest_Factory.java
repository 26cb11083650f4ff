/*
 * Builds GetMasterTokenForwardByTrackRequest objects for Dagger from six providers covering
 * dispatchers, the retrying OkHttp use case, the reporter wrapper, the request's nested
 * ResultTransformer and RequestFactory, and the tombstone manager. The constructor or create()
 * stores the providers; get() reads each one and forwards the values to newInstance, which calls
 * the request's constructor with the same argument order. newInstance also works on its own when
 * the caller already holds all six objects. No instance is cached, so every get() returns a new
 * request.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenForwardByTrackRequest_Factory implements Factory<GetMasterTokenForwardByTrackRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  /**
   * Typed to GetMasterTokenForwardByTrackRequest's own nested ResultTransformer, distinct from the
   * same-named types nested in other request classes.
   */
  private final Provider<GetMasterTokenForwardByTrackRequest.ResultTransformer> transformerProvider;

  private final Provider<GetMasterTokenForwardByTrackRequest.RequestFactory> requestFactoryProvider;

  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public GetMasterTokenForwardByTrackRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider, Provider<BackendReporterWrapper> wrapperProvider,
      Provider<GetMasterTokenForwardByTrackRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenForwardByTrackRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.transformerProvider = transformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  /**
   * Does not read any provider; it only wraps them in a new factory, so dependency lookup waits
   * until get().
   */
  public static GetMasterTokenForwardByTrackRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<GetMasterTokenForwardByTrackRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenForwardByTrackRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    return new GetMasterTokenForwardByTrackRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, transformerProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  /**
   * Arguments must stay in the order the GetMasterTokenForwardByTrackRequest constructor expects:
   * dispatchers, rohuc, wrapper, transformer, requestFactory, tombstoneManager.
   */
  public static GetMasterTokenForwardByTrackRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      GetMasterTokenForwardByTrackRequest.ResultTransformer transformer,
      GetMasterTokenForwardByTrackRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    return new GetMasterTokenForwardByTrackRequest(dispatchers, rohuc, wrapper, transformer, requestFactory, tombstoneManager);
  }

  @Override
  public GetMasterTokenForwardByTrackRequest get() {
    // Providers are evaluated left to right, from dispatchers to tombstoneManager, so if one
    // throws, the providers after it are not read.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), transformerProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }
}

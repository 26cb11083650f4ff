/*
 * Builds GetMasterTokenByTrackIdRequest objects for Dagger from six providers, one for each
 * constructor argument. The constructor or create() only stores the providers; get() then reads
 * every provider and hands the values to newInstance, which calls the request's constructor in the
 * same argument order. newInstance can also be called directly with ready-made objects, bypassing
 * the providers. Nothing is cached, so each get() yields a new request built from whatever the
 * providers return at that moment.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByTrackIdRequest_Factory implements Factory<GetMasterTokenByTrackIdRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  /**
   * Holds the request's own nested ResultTransformer type, not the one from the mailish social
   * request.
   */
  private final Provider<GetMasterTokenByTrackIdRequest.ResultTransformer> transformerProvider;

  private final Provider<GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider;

  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public GetMasterTokenByTrackIdRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider, Provider<BackendReporterWrapper> wrapperProvider,
      Provider<GetMasterTokenByTrackIdRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.transformerProvider = transformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  /**
   * Static equivalent of the constructor; no provider is read here, so resolving the dependencies
   * waits until get().
   */
  public static GetMasterTokenByTrackIdRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<GetMasterTokenByTrackIdRequest.ResultTransformer> transformerProvider,
      Provider<GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    return new GetMasterTokenByTrackIdRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, transformerProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  /**
   * Parameter order must match the GetMasterTokenByTrackIdRequest constructor: dispatchers, rohuc,
   * wrapper, transformer, requestFactory, tombstoneManager. Swapping the fourth and fifth would
   * not compile, since their types differ.
   */
  public static GetMasterTokenByTrackIdRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      GetMasterTokenByTrackIdRequest.ResultTransformer transformer,
      GetMasterTokenByTrackIdRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    return new GetMasterTokenByTrackIdRequest(dispatchers, rohuc, wrapper, transformer, requestFactory, tombstoneManager);
  }

  @Override
  public GetMasterTokenByTrackIdRequest get() {
    // Providers are read left to right, dispatchers first and tombstoneManager last, so any
    // provider that creates its value on demand is triggered in that order.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), transformerProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }
}

/*
 * Provides DeviceAuthorizationCommitRequest objects to Dagger from five providers: coroutine
 * dispatchers, a RetryingOkHttpUseCase, a BackendReporterWrapper, the request's RequestFactory and
 * a MasterTokenTombstoneManager. Storing providers defers the creation of every dependency until
 * get. At that point each provider is asked once and the results go to the constructor through
 * newInstance. No request or dependency is cached, so repeated get calls give distinct requests
 * unless providers share instances.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAuthorizationCommitRequest_Factory implements Factory<DeviceAuthorizationCommitRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider;

  /**
   * Supplies the MasterTokenTombstoneManager handed to the request as its fifth constructor
   * argument. It is read only inside get, like the other providers.
   */
  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public DeviceAuthorizationCommitRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  @Override
  public DeviceAuthorizationCommitRequest get() {
    // Resolves dispatchers, rohuc, wrapper, requestFactory and tombstoneManager in that order on
    // each call, then returns a new request. If any provider throws, no request is produced.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }

  public static DeviceAuthorizationCommitRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    // Stores the five providers without calling any of them.
    return new DeviceAuthorizationCommitRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  public static DeviceAuthorizationCommitRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      DeviceAuthorizationCommitRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    // Builds the request from values already in hand, bypassing Provider lookup. tombstoneManager
    // must be the last argument.
    return new DeviceAuthorizationCommitRequest(dispatchers, rohuc, wrapper, requestFactory, tombstoneManager);
  }
}

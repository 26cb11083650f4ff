/*
 * Provides DeviceAuthorizationSubmitRequest objects to Dagger from the same five kinds of
 * dependencies as the commit request: coroutine dispatchers, a RetryingOkHttpUseCase, a
 * BackendReporterWrapper, the request's RequestFactory and a MasterTokenTombstoneManager. The
 * providers are kept unresolved until get. get pulls one value from each and passes them to the
 * constructor via newInstance. Each call produces a separate request, and any sharing of
 * dependencies is decided by the providers.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAuthorizationSubmitRequest_Factory implements Factory<DeviceAuthorizationSubmitRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider;

  /**
   * Source of the MasterTokenTombstoneManager given to the request as its final constructor
   * argument. It is consulted only in get.
   */
  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public DeviceAuthorizationSubmitRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  @Override
  public DeviceAuthorizationSubmitRequest get() {
    // Reads all five providers once per call, in constructor order, and returns a new request. An
    // exception from any provider propagates and no request is built.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }

  public static DeviceAuthorizationSubmitRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    // Only records the providers. Dependency creation waits until get.
    return new DeviceAuthorizationSubmitRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  public static DeviceAuthorizationSubmitRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      DeviceAuthorizationSubmitRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    // Builds the request directly from supplied values. The order dispatchers, rohuc, wrapper,
    // requestFactory, tombstoneManager must match the constructor.
    return new DeviceAuthorizationSubmitRequest(dispatchers, rohuc, wrapper, requestFactory, tombstoneManager);
  }
}

/*
 * Provides DisablePhonishRequest objects to Dagger from five providers: coroutine dispatchers, a
 * RetryingOkHttpUseCase, a BackendReporterWrapper, the request's RequestFactory and a
 * MasterTokenTombstoneManager. None of the providers is touched until get runs. get then passes
 * one value from each, in constructor order, to newInstance. A new request is returned on each
 * call, with sharing left to the providers.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisablePhonishRequest_Factory implements Factory<DisablePhonishRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider;

  /**
   * Supplies the MasterTokenTombstoneManager that becomes the request's last constructor argument.
   * It is read lazily, like the other four providers.
   */
  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public DisablePhonishRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  @Override
  public DisablePhonishRequest get() {
    // Resolves the five providers in constructor order on each call and returns a fresh
    // DisablePhonishRequest. A throwing provider stops creation at that point.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }

  public static DisablePhonishRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    // Only wraps the providers. Calling this does not build any dependency.
    return new DisablePhonishRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  public static DisablePhonishRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      DisablePhonishRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    // Direct construction from ready values, bypassing Provider lookup. Arguments must follow the
    // order dispatchers, rohuc, wrapper, requestFactory, tombstoneManager.
    return new DisablePhonishRequest(dispatchers, rohuc, wrapper, requestFactory, tombstoneManager);
  }
}

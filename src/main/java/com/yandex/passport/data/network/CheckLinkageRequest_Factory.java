/*
 * Provides CheckLinkageRequest objects to Dagger from four providers: coroutine dispatchers, a
 * RetryingOkHttpUseCase, a BackendReporterWrapper and CheckLinkageRequest.RequestFactory. No
 * result transformer is involved. Values are pulled only when get runs and are handed straight to
 * the constructor through newInstance.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckLinkageRequest_Factory implements Factory<CheckLinkageRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<CheckLinkageRequest.RequestFactory> requestFactoryProvider;

  public CheckLinkageRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CheckLinkageRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public CheckLinkageRequest get() {
    // Resolves the four dependencies afresh on each call, in constructor order, and returns a new
    // CheckLinkageRequest. Any failure thrown by a provider propagates out of this call.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get());
  }

  public static CheckLinkageRequest_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CheckLinkageRequest.RequestFactory> requestFactoryProvider) {
    // Stores the providers without calling them, so a dependency that cannot yet be built causes
    // no error at this point.
    return new CheckLinkageRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider);
  }

  public static CheckLinkageRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      CheckLinkageRequest.RequestFactory requestFactory) {
    // Lets callers build the request from dependencies they already hold, with no Provider
    // wrapping.
    return new CheckLinkageRequest(dispatchers, rohuc, wrapper, requestFactory);
  }
}

/*
 * Provides CheckVpnBlockRequest objects to Dagger. This request takes a BaseOkHttpUseCase rather
 * than the retrying variant, and it receives RequestCreator and CommonBackendQuery directly
 * instead of a nested RequestFactory. No BackendReporterWrapper is supplied. As in the sibling
 * factories, providers are resolved only inside get and passed to the constructor via newInstance.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.BaseOkHttpUseCase;
import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckVpnBlockRequest_Factory implements Factory<CheckVpnBlockRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<BaseOkHttpUseCase> bohucProvider;

  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public CheckVpnBlockRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BaseOkHttpUseCase> bohucProvider, Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.bohucProvider = bohucProvider;
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CheckVpnBlockRequest get() {
    // Each call pulls dispatchers, bohuc, creator and query from their providers in that order and
    // builds a new request. Nothing is memoised.
    return newInstance(dispatchersProvider.get(), bohucProvider.get(), creatorProvider.get(), queryProvider.get());
  }

  public static CheckVpnBlockRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<BaseOkHttpUseCase> bohucProvider, Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    // Holds on to the four providers without reading them. Reading happens later in get.
    return new CheckVpnBlockRequest_Factory(dispatchersProvider, bohucProvider, creatorProvider, queryProvider);
  }

  public static CheckVpnBlockRequest newInstance(CoroutineDispatchers dispatchers,
      BaseOkHttpUseCase bohuc, RequestCreator creator, CommonBackendQuery query) {
    // Direct constructor path. The parameter order dispatchers, bohuc, creator, query must match
    // CheckVpnBlockRequest's constructor.
    return new CheckVpnBlockRequest(dispatchers, bohuc, creator, query);
  }
}

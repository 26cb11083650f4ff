/*
 * Supplies DisablePhonishRequest.RequestFactory to Dagger from a RequestCreator and a
 * CommonBackendQuery, each read from its provider only when get is called.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisablePhonishRequest_RequestFactory_Factory implements Factory<DisablePhonishRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public DisablePhonishRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public DisablePhonishRequest.RequestFactory get() {
    // Asks both providers again per call and returns a new RequestFactory. No instance is cached
    // by this class.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static DisablePhonishRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new DisablePhonishRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static DisablePhonishRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Builds the RequestFactory directly from the creator and query, in that order, with no
    // provider involved.
    return new DisablePhonishRequest.RequestFactory(creator, query);
  }
}

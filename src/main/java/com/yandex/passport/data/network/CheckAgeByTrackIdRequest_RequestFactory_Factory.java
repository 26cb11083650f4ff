/*
 * Supplies CheckAgeByTrackIdRequest.RequestFactory to Dagger by pairing a RequestCreator with a
 * CommonBackendQuery. Both are read from providers only when get is called.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAgeByTrackIdRequest_RequestFactory_Factory implements Factory<CheckAgeByTrackIdRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public CheckAgeByTrackIdRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CheckAgeByTrackIdRequest.RequestFactory get() {
    // Asks both providers again on each call and constructs a new RequestFactory, so separate
    // calls share objects only if the providers hand back shared instances.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static CheckAgeByTrackIdRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new CheckAgeByTrackIdRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static CheckAgeByTrackIdRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Direct construction path that skips providers. The arguments go through in creator, query
    // order.
    return new CheckAgeByTrackIdRequest.RequestFactory(creator, query);
  }
}

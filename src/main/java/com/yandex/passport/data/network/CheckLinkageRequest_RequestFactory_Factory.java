/*
 * Supplies CheckLinkageRequest.RequestFactory to Dagger from a RequestCreator and a
 * CommonBackendQuery. Both are taken from their providers only at get time.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckLinkageRequest_RequestFactory_Factory implements Factory<CheckLinkageRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public CheckLinkageRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CheckLinkageRequest.RequestFactory get() {
    // Queries both providers on every call and wraps the results in a new RequestFactory. No
    // instance is kept between calls.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static CheckLinkageRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new CheckLinkageRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static CheckLinkageRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Constructs the RequestFactory directly. Order matters: creator first, then query.
    return new CheckLinkageRequest.RequestFactory(creator, query);
  }
}

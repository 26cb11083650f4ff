/*
 * Supplies GetMasterTokenByTrackIdRequest.RequestFactory objects: the instance keeps a
 * RequestCreator provider and a CommonBackendQuery provider, and each get() call reads both and
 * passes them to newInstance, which calls the RequestFactory constructor with creator first and
 * query second.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByTrackIdRequest_RequestFactory_Factory implements Factory<GetMasterTokenByTrackIdRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public GetMasterTokenByTrackIdRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  /**
   * Stores the providers without reading them, so a missing binding only shows up once get() runs.
   */
  public static GetMasterTokenByTrackIdRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new GetMasterTokenByTrackIdRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static GetMasterTokenByTrackIdRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new GetMasterTokenByTrackIdRequest.RequestFactory(creator, query);
  }

  @Override
  public GetMasterTokenByTrackIdRequest.RequestFactory get() {
    // A new RequestFactory is made per call, and the creator provider is read before the query
    // provider.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }
}

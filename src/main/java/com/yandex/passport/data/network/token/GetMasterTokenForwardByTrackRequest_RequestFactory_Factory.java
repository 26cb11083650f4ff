/*
 * Supplies GetMasterTokenForwardByTrackRequest.RequestFactory objects: it holds a RequestCreator
 * provider and a CommonBackendQuery provider, and each get() call reads both and passes them to
 * newInstance, which calls the RequestFactory constructor with creator first and query second.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenForwardByTrackRequest_RequestFactory_Factory implements Factory<GetMasterTokenForwardByTrackRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public GetMasterTokenForwardByTrackRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  /**
   * Only wraps the providers; neither one is read until get().
   */
  public static GetMasterTokenForwardByTrackRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new GetMasterTokenForwardByTrackRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static GetMasterTokenForwardByTrackRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new GetMasterTokenForwardByTrackRequest.RequestFactory(creator, query);
  }

  @Override
  public GetMasterTokenForwardByTrackRequest.RequestFactory get() {
    // A new RequestFactory is built on each call, with the creator read before the query and no
    // result kept.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }
}

/*
 * Supplies GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory objects through Dagger's
 * Factory interface. The instance keeps a RequestCreator provider and a CommonBackendQuery
 * provider, and each get() call reads both and passes the values to newInstance, which calls the
 * RequestFactory constructor.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  /**
   * Only stores the two providers and reads neither, so the creator and query are resolved later,
   * when get() runs.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory(creator, query);
  }

  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory get() {
    // The creator provider is read before the query provider, and a new RequestFactory is built on
    // every call because nothing is cached here.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }
}

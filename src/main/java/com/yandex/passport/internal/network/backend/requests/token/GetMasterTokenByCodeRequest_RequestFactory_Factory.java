/*
 * Produces GetMasterTokenByCodeRequest.RequestFactory objects from a RequestCreator and a
 * CommonBackendQuery, each taken from a provider stored at construction. Every get resolves both
 * anew and constructs a new RequestFactory from them.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCodeRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetMasterTokenByCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.creatorProvider = creatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetMasterTokenByCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetMasterTokenByCodeRequest_RequestFactory_Factory(creatorProvider, commonBackendQueryProvider);
  }

  /**
   * Lets a caller holding both values build the RequestFactory without providers. The order
   * matches the RequestFactory constructor.
   */
  public static RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery commonBackendQuery) {
    return new RequestFactory(creator, commonBackendQuery);
  }

  @Override
  public RequestFactory get() {
    // The creator provider is invoked before the common query provider. Nothing is cached, so
    // separate calls yield separate RequestFactory objects.
    return newInstance(creatorProvider.get(), commonBackendQueryProvider.get());
  }
}

/*
 * Supplies AuthorizeByPasswordRequest.RequestFactory instances built from a RequestCreator and a
 * CommonBackendQuery, taking both from providers only when get() runs.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorizeByPasswordRequest_RequestFactory_Factory implements Factory<AuthorizeByPasswordRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // The two providers are read only in get(); the factory holds no other state.
  public AuthorizeByPasswordRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public AuthorizeByPasswordRequest.RequestFactory get() {
    // Asks the creator provider before the query provider and returns a new RequestFactory on
    // every call, since nothing is cached in this class.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static AuthorizeByPasswordRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new AuthorizeByPasswordRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Direct construction for callers that already hold both values, bypassing the providers
  // entirely.
  public static AuthorizeByPasswordRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new AuthorizeByPasswordRequest.RequestFactory(creator, query);
  }
}

/*
 * Supplies AuthorizeByXTokenRequest.RequestFactory instances, each built from one RequestCreator
 * and one CommonBackendQuery taken from providers.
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
public final class AuthorizeByXTokenRequest_RequestFactory_Factory implements Factory<AuthorizeByXTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // Keeps both providers uncalled until get(); they are the factory's only state.
  public AuthorizeByXTokenRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public AuthorizeByXTokenRequest.RequestFactory get() {
    // Fetches the creator, then the query, and wraps them in a new RequestFactory on each call,
    // with no caching here.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static AuthorizeByXTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new AuthorizeByXTokenRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Builds the RequestFactory from values the caller already has, skipping the providers.
  public static AuthorizeByXTokenRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new AuthorizeByXTokenRequest.RequestFactory(creator, query);
  }
}

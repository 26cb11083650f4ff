/*
 * Supplies AuthXTokenRequest.RequestFactory objects to a Dagger object graph. It keeps a provider
 * for the RequestCreator and one for the CommonBackendQuery. On each get() it takes one value from
 * each provider and passes the pair to newInstance, which calls the nested RequestFactory
 * constructor. No result is cached, so each call yields a new RequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthXTokenRequest_RequestFactory_Factory implements Factory<AuthXTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public AuthXTokenRequest_RequestFactory_Factory(Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static AuthXTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new AuthXTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static AuthXTokenRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    // The request creator goes first and the common query second, matching the RequestFactory
    // constructor's parameter order.
    return new AuthXTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  @Override
  public AuthXTokenRequest.RequestFactory get() {
    // Providers are read only here, not in the constructor, so their values are resolved each time
    // a RequestFactory is requested.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

/*
 * Supplies GetCookieByTokenRequest.RequestFactory objects from a RequestCreator and a
 * CommonBackendQuery held behind two providers. create wraps the providers for the graph, get
 * resolves both and builds a factory, and newInstance does the same for callers that already hold
 * the two objects.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCookieByTokenRequest_RequestFactory_Factory implements Factory<GetCookieByTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetCookieByTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetCookieByTokenRequest.RequestFactory get() {
    // Every call returns a new RequestFactory, and the two dependencies are shared only if their
    // providers return the same instance.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetCookieByTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetCookieByTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetCookieByTokenRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetCookieByTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

/*
 * Supplies GetCookieByTokenRequest's nested RequestFactory from a request creator and the common
 * backend query. create wraps the two providers, get resolves them and forwards them to
 * newInstance, and newInstance calls the RequestFactory constructor. Unlike the cookie-to-code
 * request factory, it needs no master credentials.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.GetCookieByTokenRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCookieByTokenRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetCookieByTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RequestFactory get() {
    // Returns a new RequestFactory per call after resolving each provider once.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetCookieByTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetCookieByTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Builds the RequestFactory directly from resolved values, with the creator first and the query
   * second.
   */
  public static RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new RequestFactory(requestCreator, commonBackendQuery);
  }
}

/*
 * Provides GetMasterTokenByCookieRequest.RequestFactory objects, each combining a RequestCreator
 * with a CommonBackendQuery. The product matches the RequestFactory dependency that
 * GetMasterTokenByCookieRequest_Factory takes.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_RequestFactory_Factory implements Factory<GetMasterTokenByCookieRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetMasterTokenByCookieRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetMasterTokenByCookieRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetMasterTokenByCookieRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetMasterTokenByCookieRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    // Calls the nested class's constructor directly, with the RequestCreator first and the
    // CommonBackendQuery second.
    return new GetMasterTokenByCookieRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  @Override
  public GetMasterTokenByCookieRequest.RequestFactory get() {
    // Both providers are resolved per call. CommonBackendQuery_Factory builds a fresh query every
    // time, so unless that provider is scoped, each RequestFactory gets its own query object.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

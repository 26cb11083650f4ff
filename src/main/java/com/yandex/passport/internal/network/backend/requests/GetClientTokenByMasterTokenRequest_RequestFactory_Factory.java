/*
 * Supplies GetClientTokenByMasterTokenRequest.RequestFactory objects to a Dagger object graph. It
 * stores a provider for the RequestCreator and one for the CommonBackendQuery. On each get() it
 * reads both providers and passes their values to newInstance, which calls the nested
 * RequestFactory constructor. Nothing is cached, so each get() yields a new RequestFactory, which
 * the request factory above then hands to each new GetClientTokenByMasterTokenRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientTokenByMasterTokenRequest_RequestFactory_Factory implements Factory<GetClientTokenByMasterTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetClientTokenByMasterTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetClientTokenByMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetClientTokenByMasterTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetClientTokenByMasterTokenRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    // The request creator comes first and the common query second, as the RequestFactory
    // constructor expects.
    return new GetClientTokenByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  @Override
  public GetClientTokenByMasterTokenRequest.RequestFactory get() {
    // The providers are read at call time rather than at construction, so each RequestFactory gets
    // values resolved when it is made.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

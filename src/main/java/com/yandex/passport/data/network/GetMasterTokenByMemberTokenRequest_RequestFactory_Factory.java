/*
 * Supplies GetMasterTokenByMemberTokenRequest.RequestFactory objects from a RequestCreator and a
 * CommonBackendQuery held behind two providers. create wraps the providers for the graph, get
 * resolves both and constructs a new RequestFactory, and newInstance builds one for callers
 * holding the two objects already.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByMemberTokenRequest_RequestFactory_Factory implements Factory<GetMasterTokenByMemberTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetMasterTokenByMemberTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetMasterTokenByMemberTokenRequest.RequestFactory get() {
    // A new RequestFactory comes back on each call; whether its RequestCreator and
    // CommonBackendQuery are shared is decided by the providers.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetMasterTokenByMemberTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetMasterTokenByMemberTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetMasterTokenByMemberTokenRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetMasterTokenByMemberTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

/*
 * Supplies GetCodeByMasterTokenRequest.RequestFactory objects to a Dagger graph. It takes a
 * RequestCreator and a CommonBackendQuery from two stored providers and passes them to the
 * RequestFactory constructor. The graph calls create once to get this factory and then calls get
 * whenever it needs an instance, while newInstance builds one directly from objects the caller
 * already holds.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCodeByMasterTokenRequest_RequestFactory_Factory implements Factory<GetCodeByMasterTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetCodeByMasterTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetCodeByMasterTokenRequest.RequestFactory get() {
    // Each call asks both providers again and returns a new RequestFactory, so whether the two
    // dependencies are shared is up to the providers.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetCodeByMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetCodeByMasterTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetCodeByMasterTokenRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetCodeByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

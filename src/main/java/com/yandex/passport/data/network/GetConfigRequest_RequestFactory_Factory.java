/*
 * Supplies GetConfigRequest.RequestFactory objects by taking a RequestCreator and a
 * CommonBackendQuery from two stored providers and passing them to its constructor. create wraps
 * the providers for the graph, get resolves both on every call, and newInstance serves callers
 * that already hold the two objects.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConfigRequest_RequestFactory_Factory implements Factory<GetConfigRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetConfigRequest_RequestFactory_Factory(Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetConfigRequest.RequestFactory get() {
    // A fresh RequestFactory is made on each call, and whether the RequestCreator and
    // CommonBackendQuery are shared depends on their providers.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetConfigRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetConfigRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetConfigRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetConfigRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

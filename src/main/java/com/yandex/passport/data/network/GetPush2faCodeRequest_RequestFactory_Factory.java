/*
 * Supplies GetPush2faCodeRequest.RequestFactory objects from a RequestCreator and a
 * CommonBackendQuery held behind two providers. create wraps the providers for the graph, get
 * resolves both on each call, and newInstance builds a factory from objects the caller already
 * holds.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPush2faCodeRequest_RequestFactory_Factory implements Factory<GetPush2faCodeRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetPush2faCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetPush2faCodeRequest.RequestFactory get() {
    // Every call yields a distinct RequestFactory, and its dependencies are shared only if their
    // providers return the same instances.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetPush2faCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetPush2faCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetPush2faCodeRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetPush2faCodeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

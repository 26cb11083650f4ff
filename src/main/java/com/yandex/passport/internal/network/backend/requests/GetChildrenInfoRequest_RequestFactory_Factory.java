/*
 * Supplies GetChildrenInfoRequest.RequestFactory objects to a Dagger object graph. It holds a
 * provider for the RequestCreator and one for the CommonBackendQuery. On each get() it takes one
 * value from each provider and passes them to newInstance, which calls the nested RequestFactory
 * constructor. Because nothing is cached, each call returns a new RequestFactory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildrenInfoRequest_RequestFactory_Factory implements Factory<GetChildrenInfoRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetChildrenInfoRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetChildrenInfoRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetChildrenInfoRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetChildrenInfoRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    // The request creator precedes the common query, matching the RequestFactory constructor.
    return new GetChildrenInfoRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  @Override
  public GetChildrenInfoRequest.RequestFactory get() {
    // Both providers are read at call time, so the values passed in reflect whatever the providers
    // yield at that moment.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

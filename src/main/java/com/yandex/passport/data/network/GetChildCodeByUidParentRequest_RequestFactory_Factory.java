/*
 * Produces GetChildCodeByUidParentRequest.RequestFactory objects. On each get() it resolves a
 * stored RequestCreator provider and a CommonBackendQuery provider, then passes the two values
 * through newInstance to the nested class's constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildCodeByUidParentRequest_RequestFactory_Factory implements Factory<GetChildCodeByUidParentRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetChildCodeByUidParentRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetChildCodeByUidParentRequest.RequestFactory get() {
    // Resolution happens per call. A provider that yields new objects gives each RequestFactory
    // its own RequestCreator and CommonBackendQuery.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  /**
   * Static construction path that does not reuse factories between calls.
   */
  public static GetChildCodeByUidParentRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetChildCodeByUidParentRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Parameter order mirrors get(): creator first, backend query second.
   */
  public static GetChildCodeByUidParentRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetChildCodeByUidParentRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

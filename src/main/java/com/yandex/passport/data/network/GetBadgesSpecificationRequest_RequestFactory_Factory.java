/*
 * Creates GetBadgesSpecificationRequest.RequestFactory instances from a RequestCreator provider
 * and a CommonBackendQuery provider. Both are held unresolved. get() pulls one value from each and
 * passes them to newInstance, which invokes the nested class's two-argument constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBadgesSpecificationRequest_RequestFactory_Factory implements Factory<GetBadgesSpecificationRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetBadgesSpecificationRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetBadgesSpecificationRequest.RequestFactory get() {
    // No caching: every call resolves both providers again and returns a distinct RequestFactory,
    // so any sharing comes from the providers themselves.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetBadgesSpecificationRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetBadgesSpecificationRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Takes the two dependencies in the same order that get() resolves them.
   */
  public static GetBadgesSpecificationRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetBadgesSpecificationRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

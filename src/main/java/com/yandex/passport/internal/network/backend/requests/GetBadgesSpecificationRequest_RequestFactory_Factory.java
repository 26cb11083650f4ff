/*
 * Builds GetBadgesSpecificationRequest.RequestFactory objects. get() pulls a RequestCreator and a
 * CommonBackendQuery from the stored providers and passes them to newInstance, which invokes the
 * nested class's constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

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

  public static GetBadgesSpecificationRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetBadgesSpecificationRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Lets callers supply the two values directly. Their types differ, so swapping them is a compile
   * error.
   */
  public static GetBadgesSpecificationRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetBadgesSpecificationRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  /**
   * Creates a new RequestFactory on each call; whether the RequestCreator and CommonBackendQuery
   * are reused across calls is up to the providers.
   */
  @Override
  public GetBadgesSpecificationRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

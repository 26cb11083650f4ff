/*
 * Builds GetChildCodeByUidParentRequest.RequestFactory objects. get() pulls a RequestCreator and a
 * CommonBackendQuery from the stored providers and gives them to newInstance, which calls the
 * nested constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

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

  public static GetChildCodeByUidParentRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetChildCodeByUidParentRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Lets callers pass the two values directly. The parameter types differ, so a swapped call is
   * rejected at compile time.
   */
  public static GetChildCodeByUidParentRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetChildCodeByUidParentRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  /**
   * Builds a new RequestFactory on every call; the providers decide whether its RequestCreator and
   * CommonBackendQuery are shared between calls.
   */
  @Override
  public GetChildCodeByUidParentRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

/*
 * Supplies GetChallengeRequest.RequestFactory instances. get() resolves a RequestCreator and then
 * a CommonBackendQuery from the stored providers and passes them to newInstance, which constructs
 * the nested RequestFactory.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChallengeRequest_RequestFactory_Factory implements Factory<GetChallengeRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetChallengeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    // Only assignment happens here; neither provider is queried until get().
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetChallengeRequest.RequestFactory get() {
    // Returns a new RequestFactory on each call, since this class caches no result.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetChallengeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetChallengeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Shared by get() and by callers that already have both dependencies, so the construction logic
   * lives in one place.
   */
  public static GetChallengeRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetChallengeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

/*
 * Builds GetChallengeRequest.RequestFactory objects. get() reads the RequestCreator and
 * CommonBackendQuery providers and hands both values to newInstance, which calls the nested
 * constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChallengeRequest_RequestFactory_Factory implements Factory<GetChallengeRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetChallengeRequest_RequestFactory_Factory(Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetChallengeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetChallengeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Direct construction without providers. The two distinct parameter types make a swapped call
   * fail to compile.
   */
  public static GetChallengeRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetChallengeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  /**
   * Makes a fresh RequestFactory on each call; whether its inputs are shared depends on the
   * providers' scope.
   */
  @Override
  public GetChallengeRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

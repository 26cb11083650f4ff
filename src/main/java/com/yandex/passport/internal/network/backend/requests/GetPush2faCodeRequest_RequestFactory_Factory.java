/*
 * Supplies GetPush2faCodeRequest's nested RequestFactory from a request creator and the common
 * backend query. create wraps the two providers, and get resolves them and forwards them to
 * newInstance. newInstance calls the two-argument constructor. The result is the RequestFactory
 * type that GetPush2faCodeRequest_Factory takes through its request factory provider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;
import com.yandex.passport.internal.network.backend.requests.GetPush2faCodeRequest.RequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPush2faCodeRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetPush2faCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RequestFactory get() {
    // Returns a new RequestFactory per call, reading each provider once.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetPush2faCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetPush2faCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Direct construction from resolved values, creator first and query second.
   */
  public static RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new RequestFactory(requestCreator, commonBackendQuery);
  }
}

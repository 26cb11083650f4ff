/*
 * Builds GetClientOrMasterTokenByMasterTokenRequest.RequestFactory objects. get() reads the
 * RequestCreator and CommonBackendQuery providers and passes both values to newInstance, which
 * invokes the nested class's constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Constructs directly from ready values. Their distinct types mean a swapped argument order does
   * not compile.
   */
  public static GetClientOrMasterTokenByMasterTokenRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetClientOrMasterTokenByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  /**
   * Creates a fresh RequestFactory per call; whether the RequestCreator and CommonBackendQuery are
   * reused across calls depends on how the providers are scoped.
   */
  @Override
  public GetClientOrMasterTokenByMasterTokenRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

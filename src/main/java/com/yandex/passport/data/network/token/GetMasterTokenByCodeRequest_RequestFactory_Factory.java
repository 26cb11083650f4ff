/*
 * Provides GetMasterTokenByCodeRequest.RequestFactory objects, each built from a RequestCreator
 * and a CommonBackendQuery. The product is the same type that GetMasterTokenByCodeRequest_Factory
 * takes as its RequestFactory dependency.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCodeRequest_RequestFactory_Factory implements Factory<GetMasterTokenByCodeRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetMasterTokenByCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetMasterTokenByCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetMasterTokenByCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetMasterTokenByCodeRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    // Constructs the nested RequestFactory directly; the RequestCreator comes first and the query
    // second, matching its constructor.
    return new GetMasterTokenByCodeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  @Override
  public GetMasterTokenByCodeRequest.RequestFactory get() {
    // CommonBackendQuery_Factory makes a new query on every get. With unscoped providers, each
    // RequestFactory therefore gets its own CommonBackendQuery and its own RequestCreator.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

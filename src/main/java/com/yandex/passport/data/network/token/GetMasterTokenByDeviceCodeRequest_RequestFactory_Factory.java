/*
 * Provides GetMasterTokenByDeviceCodeRequest.RequestFactory objects, each built from a
 * RequestCreator and a CommonBackendQuery. The product matches the RequestFactory dependency of
 * GetMasterTokenByDeviceCodeRequest_Factory.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory implements Factory<GetMasterTokenByDeviceCodeRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetMasterTokenByDeviceCodeRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    // Invokes the nested RequestFactory constructor directly, with the RequestCreator first and
    // the CommonBackendQuery second.
    return new GetMasterTokenByDeviceCodeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  @Override
  public GetMasterTokenByDeviceCodeRequest.RequestFactory get() {
    // Resolves both providers on every call. CommonBackendQuery_Factory returns a new query each
    // time, so an unscoped query provider gives each RequestFactory a separate CommonBackendQuery.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}

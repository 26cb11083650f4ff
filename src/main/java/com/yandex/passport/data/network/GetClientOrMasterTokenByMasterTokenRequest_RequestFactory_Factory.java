/*
 * Supplies GetClientOrMasterTokenByMasterTokenRequest.RequestFactory objects. Two providers, for a
 * RequestCreator and a CommonBackendQuery, are stored unresolved. Each get() resolves both and
 * passes them through newInstance to the nested class's constructor, creating a new RequestFactory
 * every time.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> {
  /**
   * Held as a provider so the creator is obtained at get() time; the same holds for the backend
   * query provider below.
   */
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetClientOrMasterTokenByMasterTokenRequest.RequestFactory get() {
    // The creator is resolved before the backend query, and no returned object is cached.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetClientOrMasterTokenByMasterTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Direct construction, shared with get().
   */
  public static GetClientOrMasterTokenByMasterTokenRequest.RequestFactory newInstance(
      RequestCreator requestCreator, CommonBackendQuery commonBackendQuery) {
    return new GetClientOrMasterTokenByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}

/*
 * Supplies GetMasterTokenByTrackIdRequest.RequestFactory objects. It keeps providers for a request
 * creator, a common backend query and a master credentials provider. create stores the providers,
 * and get resolves them and builds the RequestFactory through newInstance.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByTrackIdRequest_RequestFactory_Factory implements Factory<GetMasterTokenByTrackIdRequest.RequestFactory> {
  /**
   * The providers are held unresolved, so each dependency is looked up only at the moment a
   * RequestFactory is built.
   */
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  public GetMasterTokenByTrackIdRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
  }

  @Override
  public GetMasterTokenByTrackIdRequest.RequestFactory get() {
    // A new RequestFactory comes out of every call, and the three providers are each asked once,
    // in the same order as the constructor arguments.
    return newInstance(creatorProvider.get(), queryProvider.get(), masterCredentialsProviderProvider.get());
  }

  /**
   * Makes a factory around the given providers without resolving any of them.
   */
  public static GetMasterTokenByTrackIdRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new GetMasterTokenByTrackIdRequest_RequestFactory_Factory(creatorProvider, queryProvider, masterCredentialsProviderProvider);
  }

  /**
   * Builds a RequestFactory from ready dependencies, bypassing providers.
   */
  public static GetMasterTokenByTrackIdRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query, MasterCredentialsProvider masterCredentialsProvider) {
    return new GetMasterTokenByTrackIdRequest.RequestFactory(creator, query, masterCredentialsProvider);
  }
}

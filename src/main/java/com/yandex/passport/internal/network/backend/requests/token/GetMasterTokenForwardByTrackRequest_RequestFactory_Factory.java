/*
 * Supplies GetMasterTokenForwardByTrackRequest.RequestFactory objects. It holds providers for a
 * request creator, a common backend query and a master credentials provider. create only stores
 * them, and get resolves each once and builds the RequestFactory via newInstance.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenForwardByTrackRequest_RequestFactory_Factory implements Factory<GetMasterTokenForwardByTrackRequest.RequestFactory> {
  /**
   * Kept as providers rather than values, so each lookup is deferred until a RequestFactory is
   * actually needed.
   */
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  public GetMasterTokenForwardByTrackRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
  }

  @Override
  public GetMasterTokenForwardByTrackRequest.RequestFactory get() {
    // Every call yields a new RequestFactory built from the creator, then the query, then the
    // credentials provider.
    return newInstance(creatorProvider.get(), queryProvider.get(), masterCredentialsProviderProvider.get());
  }

  /**
   * Returns a factory bound to the given providers without resolving them.
   */
  public static GetMasterTokenForwardByTrackRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new GetMasterTokenForwardByTrackRequest_RequestFactory_Factory(creatorProvider, queryProvider, masterCredentialsProviderProvider);
  }

  /**
   * Constructs a RequestFactory from dependencies already in hand, with no provider involved.
   */
  public static GetMasterTokenForwardByTrackRequest.RequestFactory newInstance(
      RequestCreator creator, CommonBackendQuery query,
      MasterCredentialsProvider masterCredentialsProvider) {
    return new GetMasterTokenForwardByTrackRequest.RequestFactory(creator, query, masterCredentialsProvider);
  }
}

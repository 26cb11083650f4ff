/*
 * Supplies GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory objects to a Dagger graph. It
 * holds three providers and resolves them only when an instance is requested. create stores the
 * providers, and get pulls one value from each and passes them through newInstance to the
 * RequestFactory constructor.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory> {
  /**
   * Every provider is queried again on each get call, so the graph's scoping of these dependencies
   * decides whether separate factories share them.
   */
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  public GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
  }

  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory get() {
    // Each call builds a new RequestFactory, reading the creator first, then the query, then the
    // credentials provider.
    return newInstance(creatorProvider.get(), queryProvider.get(), masterCredentialsProviderProvider.get());
  }

  /**
   * Only stores the providers, so creating this factory does not create any of the dependencies.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new GetMasterTokenByMailishSocialTaskIdRequest_RequestFactory_Factory(creatorProvider, queryProvider, masterCredentialsProviderProvider);
  }

  /**
   * Builds a RequestFactory directly from dependencies the caller already holds, without going
   * through providers.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory newInstance(
      RequestCreator creator, CommonBackendQuery query,
      MasterCredentialsProvider masterCredentialsProvider) {
    return new GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory(creator, query, masterCredentialsProvider);
  }
}

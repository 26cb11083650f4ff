/*
 * Supplies the RequestFactory of the master-token revocation request, built from a RequestCreator
 * and a CommonBackendQuery that are resolved through their providers on each get() call.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevokeMasterTokenRequest_RequestFactory_Factory implements Factory<RevokeMasterTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public RevokeMasterTokenRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
                                                         Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public RevokeMasterTokenRequest.RequestFactory get() {
    // Resolves the creator first, then the query, and passes both to newInstance; nothing is
    // cached, so repeated calls build separate RequestFactory objects unless the providers
    // themselves return shared ones.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static RevokeMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new RevokeMasterTokenRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  /**
   * Direct path for callers that already hold both dependencies.
   */
  public static RevokeMasterTokenRequest.RequestFactory newInstance(RequestCreator creator,
                                                                    CommonBackendQuery query) {
    return new RevokeMasterTokenRequest.RequestFactory(creator, query);
  }
}

/*
 * Supplies CompleteStatusRequest.RequestFactory to Dagger by combining a RequestCreator and a
 * CommonBackendQuery obtained from providers when get runs.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteStatusRequest_RequestFactory_Factory implements Factory<CompleteStatusRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public CompleteStatusRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CompleteStatusRequest.RequestFactory get() {
    // Fetches creator and query anew and returns a fresh RequestFactory each time. Shared state
    // exists only if the providers return shared objects.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static CompleteStatusRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new CompleteStatusRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static CompleteStatusRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Constructs the RequestFactory directly from the creator and query, in that order.
    return new CompleteStatusRequest.RequestFactory(creator, query);
  }
}

/*
 * Supplies CompleteStatusRequest.RequestFactory instances built from a RequestCreator and a
 * CommonBackendQuery obtained from providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CompleteStatusRequest_RequestFactory_Factory implements Factory<CompleteStatusRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // Holds both providers uncalled; they are read only in get().
  public CompleteStatusRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CompleteStatusRequest.RequestFactory get() {
    // Requests the creator first and the query second, and builds a new RequestFactory on every
    // call, since nothing is cached here.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static CompleteStatusRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    // Returns a new factory on each call; two factories over the same providers behave the same.
    return new CompleteStatusRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Lets callers that hold both values construct the RequestFactory without providers.
  public static CompleteStatusRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new CompleteStatusRequest.RequestFactory(creator, query);
  }
}

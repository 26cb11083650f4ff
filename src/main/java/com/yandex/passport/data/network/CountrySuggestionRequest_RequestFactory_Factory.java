/*
 * Supplies CountrySuggestionRequest.RequestFactory to Dagger from a RequestCreator and a
 * CommonBackendQuery. Both are read from their providers only when get is called.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountrySuggestionRequest_RequestFactory_Factory implements Factory<CountrySuggestionRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public CountrySuggestionRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CountrySuggestionRequest.RequestFactory get() {
    // Each call queries both providers again and wraps the results in a new RequestFactory.
    // Nothing is reused from earlier calls by this class.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static CountrySuggestionRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new CountrySuggestionRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static CountrySuggestionRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Builds the RequestFactory directly. The creator comes first and the query second, matching
    // its constructor.
    return new CountrySuggestionRequest.RequestFactory(creator, query);
  }
}

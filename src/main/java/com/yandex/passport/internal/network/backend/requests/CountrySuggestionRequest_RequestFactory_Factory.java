/*
 * Supplies CountrySuggestionRequest.RequestFactory instances, pairing a RequestCreator with a
 * CommonBackendQuery taken from providers when get() runs.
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
public final class CountrySuggestionRequest_RequestFactory_Factory implements Factory<CountrySuggestionRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // Only stores the providers; neither is called here.
  public CountrySuggestionRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
      Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public CountrySuggestionRequest.RequestFactory get() {
    // Fetches the creator, then the query, and wraps them in a new RequestFactory on every call.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  // Static wrapper equal to calling the constructor; the providers stay uncalled.
  public static CountrySuggestionRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new CountrySuggestionRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Direct construction for callers that already hold a creator and a query.
  public static CountrySuggestionRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new CountrySuggestionRequest.RequestFactory(creator, query);
  }
}

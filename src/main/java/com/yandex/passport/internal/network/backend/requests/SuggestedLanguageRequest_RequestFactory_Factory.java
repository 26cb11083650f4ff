/*
 * Supplies the SuggestedLanguageRequest RequestFactory by combining a RequestCreator with a
 * CommonBackendQuery, each read from its provider when get() runs.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestedLanguageRequest_RequestFactory_Factory implements Factory<SuggestedLanguageRequest.RequestFactory> {
  /**
   * Left unresolved until get(), so the creator's own dependencies are built only on demand.
   */
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public SuggestedLanguageRequest_RequestFactory_Factory(Provider<RequestCreator> creatorProvider,
                                                         Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public SuggestedLanguageRequest.RequestFactory get() {
    // Fetches the creator, then the query, and constructs a fresh RequestFactory; no instance is
    // cached here.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  /**
   * Static form of the constructor, giving one new factory per call.
   */
  public static SuggestedLanguageRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new SuggestedLanguageRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  /**
   * Direct construction path for when both objects are already available.
   */
  public static SuggestedLanguageRequest.RequestFactory newInstance(RequestCreator creator,
                                                                    CommonBackendQuery query) {
    return new SuggestedLanguageRequest.RequestFactory(creator, query);
  }
}

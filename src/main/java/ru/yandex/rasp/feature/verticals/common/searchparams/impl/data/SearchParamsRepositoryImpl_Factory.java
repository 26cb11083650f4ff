/*
 * Builds SearchParamsRepositoryImpl objects over a SearchParamsLocalDataSource taken from a
 * provider, wiring the data layer for search parameters.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchParamsRepositoryImpl_Factory implements Factory<SearchParamsRepositoryImpl> {
  private final Provider<SearchParamsLocalDataSource> sourceProvider;

  public SearchParamsRepositoryImpl_Factory(
      Provider<SearchParamsLocalDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SearchParamsRepositoryImpl get() {
    // The provider is queried on every get, so the repository is always new. Whether data sources
    // are shared between repositories depends on how that provider is bound.
    return newInstance(sourceProvider.get());
  }

  public static SearchParamsRepositoryImpl_Factory create(
      Provider<SearchParamsLocalDataSource> sourceProvider) {
    return new SearchParamsRepositoryImpl_Factory(sourceProvider);
  }

  public static SearchParamsRepositoryImpl newInstance(SearchParamsLocalDataSource source) {
    return new SearchParamsRepositoryImpl(source);
  }
}

/*
 * Builds ObserveSearchParamsUseCaseImpl objects. The dependency is typed as the
 * SearchParamsRepository interface, so whatever implementation Dagger binds to that interface is
 * passed through unchanged.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.repositories.SearchParamsRepository;

public final class ObserveSearchParamsUseCaseImpl_Factory implements Factory<ObserveSearchParamsUseCaseImpl> {
  private final Provider<SearchParamsRepository> repositoryProvider;

  public ObserveSearchParamsUseCaseImpl_Factory(
      Provider<SearchParamsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveSearchParamsUseCaseImpl get() {
    // The lookup happens on every get, so each call builds a new use case around the repository
    // the provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static ObserveSearchParamsUseCaseImpl_Factory create(
      Provider<SearchParamsRepository> repositoryProvider) {
    return new ObserveSearchParamsUseCaseImpl_Factory(repositoryProvider);
  }

  /**
   * Lets callers construct the use case directly from an existing repository, bypassing providers.
   */
  public static ObserveSearchParamsUseCaseImpl newInstance(SearchParamsRepository repository) {
    return new ObserveSearchParamsUseCaseImpl(repository);
  }
}

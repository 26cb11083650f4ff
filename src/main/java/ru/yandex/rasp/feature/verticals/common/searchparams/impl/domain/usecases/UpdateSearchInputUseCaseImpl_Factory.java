/*
 * Builds UpdateSearchInputUseCaseImpl objects around the same SearchParamsRepository interface the
 * observing use case receives. When that binding is shared, the observing and updating use cases
 * see one repository.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.repositories.SearchParamsRepository;

public final class UpdateSearchInputUseCaseImpl_Factory implements Factory<UpdateSearchInputUseCaseImpl> {
  private final Provider<SearchParamsRepository> repositoryProvider;

  public UpdateSearchInputUseCaseImpl_Factory(Provider<SearchParamsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateSearchInputUseCaseImpl get() {
    // The repository is resolved here at call time, not in the constructor, so the provider is not
    // asked for a repository until a use case is first needed.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateSearchInputUseCaseImpl_Factory create(
      Provider<SearchParamsRepository> repositoryProvider) {
    return new UpdateSearchInputUseCaseImpl_Factory(repositoryProvider);
  }

  public static UpdateSearchInputUseCaseImpl newInstance(SearchParamsRepository repository) {
    return new UpdateSearchInputUseCaseImpl(repository);
  }
}

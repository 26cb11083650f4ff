/*
 * Builds FetchTrainsSerpUrlUseCaseImpl objects on top of a TrainsWebResourceRepository drawn from
 * a provider. TrainsWebResourceRepository_Factory in the same package can build that repository
 * from a network client.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchTrainsSerpUrlUseCaseImpl_Factory implements Factory<FetchTrainsSerpUrlUseCaseImpl> {
  private final Provider<TrainsWebResourceRepository> repositoryProvider;

  public FetchTrainsSerpUrlUseCaseImpl_Factory(
      Provider<TrainsWebResourceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchTrainsSerpUrlUseCaseImpl get() {
    // Every get produces a new use case around whatever repository the provider returns at that
    // moment.
    return newInstance(repositoryProvider.get());
  }

  public static FetchTrainsSerpUrlUseCaseImpl_Factory create(
      Provider<TrainsWebResourceRepository> repositoryProvider) {
    return new FetchTrainsSerpUrlUseCaseImpl_Factory(repositoryProvider);
  }

  /**
   * Direct construction for callers that already hold a repository.
   */
  public static FetchTrainsSerpUrlUseCaseImpl newInstance(TrainsWebResourceRepository repository) {
    return new FetchTrainsSerpUrlUseCaseImpl(repository);
  }
}

/*
 * Builds FindMaxDiscountInTariffUseCase objects for Dagger, taking the
 * TripDiscountSettingsRepository from a provider when an object is built rather than when the
 * factory is constructed.
 */
package ru.yandex.rasp.feature.discount.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FindMaxDiscountInTariffUseCase_Factory implements Factory<FindMaxDiscountInTariffUseCase> {
  private final Provider<TripDiscountSettingsRepository> repositoryProvider;

  public FindMaxDiscountInTariffUseCase_Factory(
      Provider<TripDiscountSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FindMaxDiscountInTariffUseCase get() {
    // The repository is fetched again on each get, and each call returns a newly constructed use
    // case.
    return newInstance(repositoryProvider.get());
  }

  public static FindMaxDiscountInTariffUseCase_Factory create(
      Provider<TripDiscountSettingsRepository> repositoryProvider) {
    return new FindMaxDiscountInTariffUseCase_Factory(repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository and need no provider.
   */
  public static FindMaxDiscountInTariffUseCase newInstance(
      TripDiscountSettingsRepository repository) {
    return new FindMaxDiscountInTariffUseCase(repository);
  }
}

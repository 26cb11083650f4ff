/*
 * Holds providers for the two search-params use cases and for analytics, and turns them into
 * TripSearchViewModel instances on demand. It implements no Dagger interface itself.
 * TripSearchViewModel_Factory_Impl wraps it and exposes it through the view model's own Factory
 * type.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen;

import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.ObserveSearchParamsUseCase;
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.UpdateSearchInputUseCase;

public final class TripSearchViewModel_Factory {
  private final Provider<ObserveSearchParamsUseCase> observeSearchParamsProvider;

  private final Provider<UpdateSearchInputUseCase> updateSearchInputProvider;

  private final Provider<Analytics> analyticsProvider;

  public TripSearchViewModel_Factory(
      Provider<ObserveSearchParamsUseCase> observeSearchParamsProvider,
      Provider<UpdateSearchInputUseCase> updateSearchInputProvider,
      Provider<Analytics> analyticsProvider) {
    this.observeSearchParamsProvider = observeSearchParamsProvider;
    this.updateSearchInputProvider = updateSearchInputProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call pulls all three dependencies in the order observe, update, analytics and returns a
   * new view model. Repeated calls never share a view model, though they may share the
   * dependencies the providers hand out.
   */
  public TripSearchViewModel createViewModel() {
    return newInstance(observeSearchParamsProvider.get(), updateSearchInputProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor; it adds no checks of its own.
   */
  public static TripSearchViewModel_Factory create(
      Provider<ObserveSearchParamsUseCase> observeSearchParamsProvider,
      Provider<UpdateSearchInputUseCase> updateSearchInputProvider,
      Provider<Analytics> analyticsProvider) {
    return new TripSearchViewModel_Factory(observeSearchParamsProvider, updateSearchInputProvider, analyticsProvider);
  }

  public static TripSearchViewModel newInstance(
      ObserveSearchParamsUseCase observeSearchParamsUseCase,
      UpdateSearchInputUseCase updateSearchInputUseCase, Analytics analytics) {
    // The arguments must follow the order of TripSearchViewModel's constructor, and
    // createViewModel passes its providers in exactly this order.
    return new TripSearchViewModel(observeSearchParamsUseCase, updateSearchInputUseCase, analytics);
  }
}

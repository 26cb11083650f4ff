/*
 * Collects the four dependencies of TrainTripSearchViewModel as providers and turns them into view
 * models on demand: the station repository, FetchTrainsSerpUrlUseCase, the network availability
 * manager and analytics. Like the trip search factory, it implements no Dagger interface. It is
 * reached through TrainTripSearchViewModel_Factory_Impl, which exposes it as
 * TrainTripSearchViewModel.Factory. All four provider fields are final and set once in the
 * constructor.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation;

import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.usecases.FetchTrainsSerpUrlUseCase;
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;
import ru.yandex.rasp.util.NetworkAvailabilityManager;

public final class TrainTripSearchViewModel_Factory {
  private final Provider<TrainsStationRepository> stationRepositoryProvider;

  private final Provider<FetchTrainsSerpUrlUseCase> fetchSerpUrlProvider;

  private final Provider<NetworkAvailabilityManager> networkAvailabilityProvider;

  private final Provider<Analytics> analyticsProvider;

  public TrainTripSearchViewModel_Factory(
      Provider<TrainsStationRepository> stationRepositoryProvider,
      Provider<FetchTrainsSerpUrlUseCase> fetchSerpUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityProvider,
      Provider<Analytics> analyticsProvider) {
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.fetchSerpUrlProvider = fetchSerpUrlProvider;
    this.networkAvailabilityProvider = networkAvailabilityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Pulls the four dependencies in constructor order, station repository first and analytics last,
   * and returns a new view model on each call. If any provider throws, the exception propagates
   * and no view model is built.
   */
  public TrainTripSearchViewModel createViewModel() {
    return newInstance(stationRepositoryProvider.get(), fetchSerpUrlProvider.get(), networkAvailabilityProvider.get(), analyticsProvider.get());
  }

  public static TrainTripSearchViewModel_Factory create(
      Provider<TrainsStationRepository> stationRepositoryProvider,
      Provider<FetchTrainsSerpUrlUseCase> fetchSerpUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityProvider,
      Provider<Analytics> analyticsProvider) {
    return new TrainTripSearchViewModel_Factory(stationRepositoryProvider, fetchSerpUrlProvider, networkAvailabilityProvider, analyticsProvider);
  }

  /**
   * The argument order must match TrainTripSearchViewModel's constructor, and createViewModel
   * supplies its providers in exactly this order.
   */
  public static TrainTripSearchViewModel newInstance(
      TrainsStationRepository stationRepository, FetchTrainsSerpUrlUseCase fetchSerpUrlUseCase,
      NetworkAvailabilityManager networkAvailabilityManager, Analytics analytics) {
    return new TrainTripSearchViewModel(stationRepository, fetchSerpUrlUseCase, networkAvailabilityManager, analytics);
  }
}

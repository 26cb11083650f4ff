/*
 * Dagger factory producing a TrainsStationRepository: it holds four dependency providers, and on
 * each get() pulls one value from each and passes them to the static provide method, which
 * delegates to StationsModule.INSTANCE and rejects a null result. create() and the constructor are
 * interchangeable ways to wire the providers.
 */
package ru.yandex.rasp.dagger.stations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.api.NetworkClient;
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;
import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsLocalStorage;

public final class StationsModule_ProvideTrainsStationRepositoryFactory implements Factory<TrainsStationRepository> {
  /**
   * The four providers are stored unresolved; nothing is fetched from them until get() runs.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<TrainsLocalStorage> trainsLocalStorageProvider;

  public StationsModule_ProvideTrainsStationRepositoryFactory(Provider<Analytics> analyticsProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<TrainsLocalStorage> trainsLocalStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.networkClientProvider = networkClientProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trainsLocalStorageProvider = trainsLocalStorageProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static StationsModule_ProvideTrainsStationRepositoryFactory create(Provider<Analytics> analyticsProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<TrainsLocalStorage> trainsLocalStorageProvider) {
    return new StationsModule_ProvideTrainsStationRepositoryFactory(analyticsProvider, networkClientProvider, locationManagerProvider, trainsLocalStorageProvider);
  }

  /**
   * Also usable without providers when the caller already holds the four dependencies; builds from
   * the shared StationsModule.INSTANCE.
   */
  public static TrainsStationRepository provideTrainsStationRepository(Analytics analytics,
      NetworkClient networkClient, LocationManager locationManager,
      TrainsLocalStorage trainsLocalStorage) {
    // A null from the module method makes checkNotNullFromProvides throw instead of returning.
    return Preconditions.checkNotNullFromProvides(StationsModule.INSTANCE.createTrainsStationRepository(analytics, networkClient, locationManager, trainsLocalStorage));
  }

  @Override
  public TrainsStationRepository get() {
    // No caching here: every get() resolves all four providers in argument order (analytics,
    // network client, location manager, local storage) and asks the module to create a repository
    // again.
    return provideTrainsStationRepository(analyticsProvider.get(), networkClientProvider.get(), locationManagerProvider.get(), trainsLocalStorageProvider.get());
  }
}

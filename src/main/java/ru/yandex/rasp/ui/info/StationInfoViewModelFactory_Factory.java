/*
 * Builds StationInfoViewModelFactory instances for dependency injection from two providers, one
 * for the station info interactor and one for the location manager. get() asks each provider for a
 * value on every call and passes both to newInstance, so each call yields a new factory. create
 * wraps the providers, and newInstance serves when both dependencies are already in hand.
 */
package ru.yandex.rasp.ui.info;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.interactors.StationInfoInteractor;

public final class StationInfoViewModelFactory_Factory implements Factory<StationInfoViewModelFactory> {
  private final Provider<StationInfoInteractor> interactorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public StationInfoViewModelFactory_Factory(Provider<StationInfoInteractor> interactorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.interactorProvider = interactorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public StationInfoViewModelFactory get() {
    // Both providers are queried on each call, so any new dependency values they hand out reach
    // the new factory.
    return newInstance(interactorProvider.get(), locationManagerProvider.get());
  }

  public static StationInfoViewModelFactory_Factory create(
      Provider<StationInfoInteractor> interactorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new StationInfoViewModelFactory_Factory(interactorProvider, locationManagerProvider);
  }

  public static StationInfoViewModelFactory newInstance(
      StationInfoInteractor interactor, LocationManager locationManager) {
    return new StationInfoViewModelFactory(interactor, locationManager);
  }
}

/*
 * Dagger factory that builds a ZoneSelectViewModelFactory from providers of a ZonesInteractor and
 * a LocationManager. get reads both providers on every call and returns a new factory. create
 * wraps providers, and newInstance takes ready values.
 */
package ru.yandex.rasp.ui.zones;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;

public final class ZoneSelectViewModelFactory_Factory implements Factory<ZoneSelectViewModelFactory> {
  private final Provider<ZonesInteractor> interactorProvider;

  private final Provider<LocationManager> managerProvider;

  public ZoneSelectViewModelFactory_Factory(Provider<ZonesInteractor> interactorProvider,
      Provider<LocationManager> managerProvider) {
    this.interactorProvider = interactorProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ZoneSelectViewModelFactory get() {
    // The interactor goes first and the location manager second, matching the constructor's order.
    return newInstance(interactorProvider.get(), managerProvider.get());
  }

  public static ZoneSelectViewModelFactory_Factory create(
      Provider<ZonesInteractor> interactorProvider, Provider<LocationManager> managerProvider) {
    return new ZoneSelectViewModelFactory_Factory(interactorProvider, managerProvider);
  }

  public static ZoneSelectViewModelFactory newInstance(ZonesInteractor interactor,
      LocationManager manager) {
    return new ZoneSelectViewModelFactory(interactor, manager);
  }
}

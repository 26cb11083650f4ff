/*
 * Supplies DirectionSelectViewModelFactory objects to Dagger. It keeps a provider of
 * DirectionsLoadedBus and asks it for a bus on every get(), then hands that bus to the constructor
 * through newInstance. create only wraps a provider and builds nothing yet.
 */
package ru.yandex.rasp.ui.search.view;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.bus.DirectionsLoadedBus;

public final class DirectionSelectViewModelFactory_Factory implements Factory<DirectionSelectViewModelFactory> {
  private final Provider<DirectionsLoadedBus> busProvider;

  public DirectionSelectViewModelFactory_Factory(Provider<DirectionsLoadedBus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public DirectionSelectViewModelFactory get() {
    // The bus comes from the provider at each call, so whether factories share one bus depends on
    // how that provider is scoped.
    return newInstance(busProvider.get());
  }

  public static DirectionSelectViewModelFactory_Factory create(
      Provider<DirectionsLoadedBus> busProvider) {
    return new DirectionSelectViewModelFactory_Factory(busProvider);
  }

  public static DirectionSelectViewModelFactory newInstance(DirectionsLoadedBus bus) {
    return new DirectionSelectViewModelFactory(bus);
  }
}

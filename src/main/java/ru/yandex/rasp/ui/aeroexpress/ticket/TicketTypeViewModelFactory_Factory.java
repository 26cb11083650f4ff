/*
 * Dagger factory for TicketTypeViewModelFactory. create wraps a TripsInteractor provider, and each
 * get asks that provider for a value and builds a new factory through newInstance.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.interactors.TripsInteractor;

public final class TicketTypeViewModelFactory_Factory implements Factory<TicketTypeViewModelFactory> {
  private final Provider<TripsInteractor> tripsInteractorProvider;

  public TicketTypeViewModelFactory_Factory(Provider<TripsInteractor> tripsInteractorProvider) {
    this.tripsInteractorProvider = tripsInteractorProvider;
  }

  @Override
  public TicketTypeViewModelFactory get() {
    // The provider is queried on every call to get, not once at construction, so each call returns
    // a new instance.
    return newInstance(tripsInteractorProvider.get());
  }

  public static TicketTypeViewModelFactory newInstance(TripsInteractor tripsInteractor) {
    return new TicketTypeViewModelFactory(tripsInteractor);
  }

  public static TicketTypeViewModelFactory_Factory create(
      Provider<TripsInteractor> tripsInteractorProvider) {
    return new TicketTypeViewModelFactory_Factory(tripsInteractorProvider);
  }
}

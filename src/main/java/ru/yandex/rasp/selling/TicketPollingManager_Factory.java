/*
 * Builds a TicketPollingManager from a PurchaseTicketInteractor and the network availability
 * manager. If the interactor provider is a PurchaseTicketInteractor_Factory, resolving it here
 * first resolves that factory's six dependencies. Nothing is resolved until get() runs.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.util.NetworkAvailabilityManager;

public final class TicketPollingManager_Factory implements Factory<TicketPollingManager> {
  private final Provider<PurchaseTicketInteractor> interactorProvider;

  private final Provider<NetworkAvailabilityManager> managerProvider;

  public TicketPollingManager_Factory(Provider<PurchaseTicketInteractor> interactorProvider,
      Provider<NetworkAvailabilityManager> managerProvider) {
    this.interactorProvider = interactorProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TicketPollingManager get() {
    // The interactor is resolved before the network manager, and a new TicketPollingManager is
    // created on every call.
    return newInstance(interactorProvider.get(), managerProvider.get());
  }

  public static TicketPollingManager_Factory create(
      Provider<PurchaseTicketInteractor> interactorProvider,
      Provider<NetworkAvailabilityManager> managerProvider) {
    return new TicketPollingManager_Factory(interactorProvider, managerProvider);
  }

  public static TicketPollingManager newInstance(PurchaseTicketInteractor interactor,
      NetworkAvailabilityManager manager) {
    return new TicketPollingManager(interactor, manager);
  }
}

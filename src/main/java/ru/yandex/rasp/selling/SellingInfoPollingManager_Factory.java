/*
 * Creates a SellingInfoPollingManager from a suburbs ticket info interactor, a ticket activation
 * event bus and the network availability manager. create only wraps the three providers, so no
 * dependency is touched until the first get(). get() then resolves all three and hands them to
 * newInstance, which calls the constructor directly.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.events.TicketActivationInfoBus;
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor;
import ru.yandex.rasp.util.NetworkAvailabilityManager;

public final class SellingInfoPollingManager_Factory implements Factory<SellingInfoPollingManager> {
  private final Provider<SuburbsTicketInfoInteractor> interactorProvider;

  private final Provider<TicketActivationInfoBus> busProvider;

  private final Provider<NetworkAvailabilityManager> managerProvider;

  public SellingInfoPollingManager_Factory(
      Provider<SuburbsTicketInfoInteractor> interactorProvider,
      Provider<TicketActivationInfoBus> busProvider,
      Provider<NetworkAvailabilityManager> managerProvider) {
    this.interactorProvider = interactorProvider;
    this.busProvider = busProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public SellingInfoPollingManager get() {
    // Arguments are taken in order: interactor, then bus, then network manager. A fresh
    // SellingInfoPollingManager is built on each call.
    return newInstance(interactorProvider.get(), busProvider.get(), managerProvider.get());
  }

  public static SellingInfoPollingManager_Factory create(
      Provider<SuburbsTicketInfoInteractor> interactorProvider,
      Provider<TicketActivationInfoBus> busProvider,
      Provider<NetworkAvailabilityManager> managerProvider) {
    return new SellingInfoPollingManager_Factory(interactorProvider, busProvider, managerProvider);
  }

  public static SellingInfoPollingManager newInstance(SuburbsTicketInfoInteractor interactor,
      TicketActivationInfoBus bus, NetworkAvailabilityManager manager) {
    // The direct constructor call lets manual wiring or tests supply these three objects without
    // any Provider.
    return new SellingInfoPollingManager(interactor, bus, manager);
  }
}

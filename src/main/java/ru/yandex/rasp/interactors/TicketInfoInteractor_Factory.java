/*
 * Builds a TicketInfoInteractor from an order detail DAO, an activation info sync DAO, an
 * activation info bus and a remote selling repository. get pulls each one from its provider on
 * every call and hands them to newInstance, which calls the constructor in that argument order.
 * create only stores the providers. No instance or dependency is cached here, so every get yields
 * a new interactor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.data.Dao.OrderDetailDao;
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao;
import ru.yandex.rasp.events.TicketActivationInfoBus;
import ru.yandex.rasp.selling.SellingRemoteRepository;

public final class TicketInfoInteractor_Factory implements Factory<TicketInfoInteractor> {
  private final Provider<OrderDetailDao> orderDetailDaoProvider;

  private final Provider<TicketActivationInfoSyncDao> syncDaoProvider;

  private final Provider<TicketActivationInfoBus> busProvider;

  private final Provider<SellingRemoteRepository> repositoryProvider;

  /**
   * The four providers are stored without checks, so a null one surfaces only when get runs.
   */
  public TicketInfoInteractor_Factory(Provider<OrderDetailDao> orderDetailDaoProvider,
      Provider<TicketActivationInfoSyncDao> syncDaoProvider,
      Provider<TicketActivationInfoBus> busProvider,
      Provider<SellingRemoteRepository> repositoryProvider) {
    this.orderDetailDaoProvider = orderDetailDaoProvider;
    this.syncDaoProvider = syncDaoProvider;
    this.busProvider = busProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TicketInfoInteractor get() {
    // Providers are resolved in constructor order; an exception from any of them propagates before
    // the interactor is constructed.
    return newInstance(
        orderDetailDaoProvider.get(),
        syncDaoProvider.get(),
        busProvider.get(),
        repositoryProvider.get());
  }

  public static TicketInfoInteractor_Factory create(
      Provider<OrderDetailDao> orderDetailDaoProvider,
      Provider<TicketActivationInfoSyncDao> syncDaoProvider,
      Provider<TicketActivationInfoBus> busProvider,
      Provider<SellingRemoteRepository> repositoryProvider) {
    return new TicketInfoInteractor_Factory(orderDetailDaoProvider, syncDaoProvider, busProvider, repositoryProvider);
  }

  /**
   * Proxies {@link TicketInfoInteractor#TicketInfoInteractor(OrderDetailDao,TicketActivationInfoSyncDao,TicketActivationInfoBus,SellingRemoteRepository)}
   * .
   */
  public static TicketInfoInteractor newInstance(OrderDetailDao orderDetailDao,
      TicketActivationInfoSyncDao syncDao, TicketActivationInfoBus bus,
      SellingRemoteRepository repository) {
    return new TicketInfoInteractor(orderDetailDao, syncDao, bus, repository);
  }
}

/*
 * Constructs SuburbsTicketInfoInteractor from four providers. create wraps the providers in a
 * factory. get pulls one instance from each provider on every call and hands them to newInstance,
 * which calls the constructor directly with dependencies that are already built. No instance is
 * cached, so each get call yields a new interactor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.OrderDetailDao;
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao;
import ru.yandex.rasp.events.TicketActivationInfoBus;
import ru.yandex.rasp.selling.SellingRemoteRepository;

public final class SuburbsTicketInfoInteractor_Factory implements Factory<SuburbsTicketInfoInteractor> {
  private final Provider<OrderDetailDao> orderDetailDaoProvider;

  private final Provider<TicketActivationInfoSyncDao> ticketActivationInfoSyncDaoProvider;

  private final Provider<TicketActivationInfoBus> ticketActivationInfoBusProvider;

  private final Provider<SellingRemoteRepository> sellingRemoteRepositoryProvider;

  /**
   * Only stores the providers; no dependency is requested until get is called.
   */
  public SuburbsTicketInfoInteractor_Factory(
      Provider<OrderDetailDao> orderDetailDaoProvider,
      Provider<TicketActivationInfoSyncDao> ticketActivationInfoSyncDaoProvider,
      Provider<TicketActivationInfoBus> ticketActivationInfoBusProvider,
      Provider<SellingRemoteRepository> sellingRemoteRepositoryProvider) {
    this.orderDetailDaoProvider = orderDetailDaoProvider;
    this.ticketActivationInfoSyncDaoProvider = ticketActivationInfoSyncDaoProvider;
    this.ticketActivationInfoBusProvider = ticketActivationInfoBusProvider;
    this.sellingRemoteRepositoryProvider = sellingRemoteRepositoryProvider;
  }

  public static SuburbsTicketInfoInteractor_Factory create(
      Provider<OrderDetailDao> orderDetailDaoProvider,
      Provider<TicketActivationInfoSyncDao> ticketActivationInfoSyncDaoProvider,
      Provider<TicketActivationInfoBus> ticketActivationInfoBusProvider,
      Provider<SellingRemoteRepository> sellingRemoteRepositoryProvider) {
    // Static entry point that is equivalent to calling the constructor with the same four
    // providers.
    return new SuburbsTicketInfoInteractor_Factory(
            orderDetailDaoProvider, ticketActivationInfoSyncDaoProvider, ticketActivationInfoBusProvider, sellingRemoteRepositoryProvider);
  }

  public static SuburbsTicketInfoInteractor newInstance(
      OrderDetailDao orderDetailDao,
      TicketActivationInfoSyncDao ticketActivationInfoSyncDao,
      TicketActivationInfoBus ticketActivationInfoBus,
      SellingRemoteRepository sellingRemoteRepository) {
    // Arguments go in the constructor's parameter order: order detail DAO, activation info sync
    // DAO, activation info bus, then selling repository.
    return new SuburbsTicketInfoInteractor(
            orderDetailDao, ticketActivationInfoSyncDao, ticketActivationInfoBus, sellingRemoteRepository);
  }

  @Override
  public SuburbsTicketInfoInteractor get() {
    // Each provider is asked once per call, in declaration order, so providers that build new
    // objects give every interactor its own dependencies.
    return newInstance(
            orderDetailDaoProvider.get(), ticketActivationInfoSyncDaoProvider.get(), ticketActivationInfoBusProvider.get(), sellingRemoteRepositoryProvider.get());
  }
}

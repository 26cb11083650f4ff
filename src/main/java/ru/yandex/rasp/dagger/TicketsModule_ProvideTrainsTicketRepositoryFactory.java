/*
 * Supplies a TrainsTicketRepository from TicketsModule.INSTANCE, built from a NetworkClient, an
 * Analytics, a TrainsTicketDao and an AuthStatusSource. The constructor and create only keep the
 * four providers. get() resolves each in that order and hands the results to the static
 * provideTrainsTicketRepository, which makes the module call and rejects null. Because the module
 * is a shared instance, the factory carries no module field.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.core.auth.AuthStatusSource;
import ru.yandex.rasp.core.network.api.NetworkClient;
import ru.yandex.rasp.data.Dao.TrainsTicketDao;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository;

public final class TicketsModule_ProvideTrainsTicketRepositoryFactory implements Factory<TrainsTicketRepository> {
  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TrainsTicketDao> trainsTicketDaoProvider;

  private final Provider<AuthStatusSource> authStatusSourceProvider;

  /**
   * Storing providers rather than values keeps construction cheap and defers the network client
   * and DAO until the repository is actually requested.
   */
  public TicketsModule_ProvideTrainsTicketRepositoryFactory(
      Provider<NetworkClient> networkClientProvider, Provider<Analytics> analyticsProvider,
      Provider<TrainsTicketDao> trainsTicketDaoProvider,
      Provider<AuthStatusSource> authStatusSourceProvider) {
    this.networkClientProvider = networkClientProvider;
    this.analyticsProvider = analyticsProvider;
    this.trainsTicketDaoProvider = trainsTicketDaoProvider;
    this.authStatusSourceProvider = authStatusSourceProvider;
  }

  public static TicketsModule_ProvideTrainsTicketRepositoryFactory create(
      Provider<NetworkClient> networkClientProvider, Provider<Analytics> analyticsProvider,
      Provider<TrainsTicketDao> trainsTicketDaoProvider,
      Provider<AuthStatusSource> authStatusSourceProvider) {
    return new TicketsModule_ProvideTrainsTicketRepositoryFactory(networkClientProvider, analyticsProvider, trainsTicketDaoProvider, authStatusSourceProvider);
  }

  public static TrainsTicketRepository provideTrainsTicketRepository(
      NetworkClient networkClient, Analytics analytics, TrainsTicketDao trainsTicketDao,
      AuthStatusSource authStatusSource) {
    // A null repository from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(TicketsModule.INSTANCE.provideTrainsTicketRepository(networkClient, analytics, trainsTicketDao, authStatusSource));
  }

  @Override
  public TrainsTicketRepository get() {
    // Every call resolves all four providers and calls the module again.
    return provideTrainsTicketRepository(networkClientProvider.get(), analyticsProvider.get(), trainsTicketDaoProvider.get(), authStatusSourceProvider.get());
  }
}

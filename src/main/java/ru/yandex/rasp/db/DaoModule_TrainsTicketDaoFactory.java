/*
 * Supplies a TrainsTicketDao on demand. get takes the current DaoProvider from daoProvider, hands
 * it to module.getTrainsTicketDao, and throws a NullPointerException if that gives null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TrainsTicketDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TrainsTicketDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TrainsTicketDaoFactory implements Factory<TrainsTicketDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TrainsTicketDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TrainsTicketDao get() {
    // Whether repeated calls share one DAO depends on the provider and the module alone, since
    // this class caches nothing.
    return Preconditions.checkNotNullFromProvides(
        module.getTrainsTicketDao(daoProvider.get()));
  }

  public static DaoModule_TrainsTicketDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    // Same effect as the constructor: it only stores the two arguments.
    return new DaoModule_TrainsTicketDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTrainsTicketDao(DaoProvider)}.
   */
  public static TrainsTicketDao proxyGetTrainsTicketDao(DaoModule module, DaoProvider provider) {
    // Direct path for an existing DaoProvider, with the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getTrainsTicketDao(provider));
  }
}

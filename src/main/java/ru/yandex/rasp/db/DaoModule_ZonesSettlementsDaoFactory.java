/*
 * Supplies a ZonesSettlementsDao on demand. get takes the current DaoProvider from daoProvider,
 * hands it to module.getZonesSettlementsDao, and throws a NullPointerException if the module
 * returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies ZonesSettlementsDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_ZonesSettlementsDaoFactory implements Factory<ZonesSettlementsDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_ZonesSettlementsDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ZonesSettlementsDao get() {
    // This class caches no instance, so whether calls share one DAO depends on the provider and
    // the module.
    return Preconditions.checkNotNullFromProvides(
        module.getZonesSettlementsDao(daoProvider.get()));
  }

  public static DaoModule_ZonesSettlementsDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    // A static form of the constructor that does no more than store the module and the provider.
    return new DaoModule_ZonesSettlementsDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getZonesSettlementsDao(DaoProvider)}.
   */
  public static ZonesSettlementsDao proxyGetZonesSettlementsDao(DaoModule module, DaoProvider provider) {
    // Direct path for a caller with a DaoProvider, keeping the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getZonesSettlementsDao(provider));
  }
}

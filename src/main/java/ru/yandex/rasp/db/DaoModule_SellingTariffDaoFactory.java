/*
 * Resolves a SellingTariffDao on each request. get takes the current DaoProvider from daoProvider,
 * passes it to module.getSellingTariffDao, and rejects a null return with a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.SellingTariffDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies SellingTariffDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_SellingTariffDaoFactory implements Factory<SellingTariffDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_SellingTariffDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public SellingTariffDao get() {
    // This class keeps no instance, so whether repeated calls return the same DAO depends only on
    // the provider and the module.
    return Preconditions.checkNotNullFromProvides(
        module.getSellingTariffDao(daoProvider.get()));
  }

  /**
   * A static twin of the constructor with the same parameters, doing no work beyond storing them.
   */
  public static DaoModule_SellingTariffDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_SellingTariffDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getSellingTariffDao(DaoProvider)}.
   */
  public static SellingTariffDao proxyGetSellingTariffDao(DaoModule module, DaoProvider provider) {
    // The same path as get, taking a DaoProvider directly.
    return Preconditions.checkNotNullFromProvides(module.getSellingTariffDao(provider));
  }
}

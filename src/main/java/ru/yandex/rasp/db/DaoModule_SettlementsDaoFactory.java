/*
 * Produces a SettlementsDao on demand. get takes a DaoProvider from daoProvider, passes it to
 * module.getSettlementsDao, and throws a NullPointerException if the module returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.SettlementsDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies SettlementsDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_SettlementsDaoFactory implements Factory<SettlementsDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_SettlementsDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public SettlementsDao get() {
    // The provider is consulted anew on every call, and nothing is cached here, so each get calls
    // the module again.
    return Preconditions.checkNotNullFromProvides(
        module.getSettlementsDao(daoProvider.get()));
  }

  public static DaoModule_SettlementsDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_SettlementsDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getSettlementsDao(DaoProvider)}.
   */
  public static SettlementsDao proxyGetSettlementsDao(DaoModule module, DaoProvider provider) {
    // Direct entry for callers with a DaoProvider in hand, with the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getSettlementsDao(provider));
  }
}

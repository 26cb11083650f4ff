/*
 * Provides a TariffInfoDao lazily. get takes a DaoProvider from daoProvider, passes it to
 * module.getTariffInfoDao, and throws a NullPointerException when the module returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TariffInfoDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TariffInfoDaoFactory implements Factory<TariffInfoDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  /**
   * Stores its arguments without checking them, so a null module or provider fails only at get.
   */
  public DaoModule_TariffInfoDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TariffInfoDao get() {
    // The provider is read first, so an exception there prevents the module call.
    return Preconditions.checkNotNullFromProvides(
        module.getTariffInfoDao(daoProvider.get()));
  }

  public static DaoModule_TariffInfoDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_TariffInfoDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTariffInfoDao(DaoProvider)}.
   */
  public static TariffInfoDao proxyGetTariffInfoDao(DaoModule module, DaoProvider provider) {
    // Same null rule as get, for callers holding a DaoProvider.
    return Preconditions.checkNotNullFromProvides(module.getTariffInfoDao(provider));
  }
}

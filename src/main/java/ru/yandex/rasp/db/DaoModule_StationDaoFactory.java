/*
 * Provides a StationDao on request. get reads a DaoProvider from daoProvider, gives it to
 * module.getStationDao, and raises a NullPointerException when the module yields null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies StationDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_StationDaoFactory implements Factory<StationDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_StationDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public StationDao get() {
    // No caching here: every call repeats both the provider lookup and the module call.
    return Preconditions.checkNotNullFromProvides(
        module.getStationDao(daoProvider.get()));
  }

  public static DaoModule_StationDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_StationDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getStationDao(DaoProvider)}.
   */
  public static StationDao proxyGetStationDao(DaoModule module, DaoProvider provider) {
    // Skips the Provider and uses the given DaoProvider, with the same null rule as get.
    return Preconditions.checkNotNullFromProvides(module.getStationDao(provider));
  }
}

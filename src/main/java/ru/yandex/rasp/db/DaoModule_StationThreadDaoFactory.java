/*
 * Yields a StationThreadDao whenever get is called. The current DaoProvider comes from daoProvider
 * and is passed to module.getStationThreadDao, and a null result becomes a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.StationThreadDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies StationThreadDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_StationThreadDaoFactory implements Factory<StationThreadDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  /**
   * Arguments are stored unchecked, so a null module or provider surfaces only when get first
   * runs.
   */
  public DaoModule_StationThreadDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public StationThreadDao get() {
    // daoProvider is resolved before the module call, so a failure there stops the module from
    // being reached.
    return Preconditions.checkNotNullFromProvides(
        module.getStationThreadDao(daoProvider.get()));
  }

  public static DaoModule_StationThreadDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_StationThreadDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getStationThreadDao(DaoProvider)}.
   */
  public static StationThreadDao proxyGetStationThreadDao(DaoModule module, DaoProvider provider) {
    // Same as get, but for a caller that already holds a DaoProvider.
    return Preconditions.checkNotNullFromProvides(module.getStationThreadDao(provider));
  }
}

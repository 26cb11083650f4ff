/*
 * Supplies a StationTypeDao on demand. get pulls a DaoProvider from daoProvider, passes it to
 * module.getStationTypeDao, and throws a NullPointerException if that returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.StationTypeDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies StationTypeDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_StationTypeDaoFactory implements Factory<StationTypeDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_StationTypeDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public StationTypeDao get() {
    // Each call repeats the provider lookup and the module call, because this class stores no
    // result.
    return Preconditions.checkNotNullFromProvides(
        module.getStationTypeDao(daoProvider.get()));
  }

  /**
   * A static form of the constructor; it only stores the module and the provider.
   */
  public static DaoModule_StationTypeDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_StationTypeDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getStationTypeDao(DaoProvider)}.
   */
  public static StationTypeDao proxyGetStationTypeDao(DaoModule module, DaoProvider provider) {
    // Takes a ready DaoProvider and applies the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getStationTypeDao(provider));
  }
}

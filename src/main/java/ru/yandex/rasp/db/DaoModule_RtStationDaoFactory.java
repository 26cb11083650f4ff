/*
 * Resolves an RtStationDao on demand. get first asks daoProvider for a DaoProvider, then passes it
 * to module.getRtStationDao, and throws a NullPointerException if that returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.RtStationDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies RtStationDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_RtStationDaoFactory implements Factory<RtStationDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_RtStationDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public RtStationDao get() {
    // Nothing is cached here, so every call fetches a DaoProvider again and calls the module
    // again.
    return Preconditions.checkNotNullFromProvides(
        module.getRtStationDao(daoProvider.get()));
  }

  public static DaoModule_RtStationDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_RtStationDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getRtStationDao(DaoProvider)}.
   */
  public static RtStationDao proxyGetRtStationDao(DaoModule module, DaoProvider provider) {
    // Same null check as get, for callers that already hold a DaoProvider rather than a Provider.
    return Preconditions.checkNotNullFromProvides(module.getRtStationDao(provider));
  }
}

/*
 * Serves RecentlySelectedTrainsStationDao to Dagger through
 * DaoModule.getRecentlySelectedTrainsStationDao. The module and a DaoProvider provider are stored,
 * and the DAO is fetched and null-checked only when get() is called.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.RecentlySelectedTrainsStationDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_RecentlySelectedTrainsStationDaoFactory
    implements Factory<RecentlySelectedTrainsStationDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_RecentlySelectedTrainsStationDaoFactory(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public RecentlySelectedTrainsStationDao get() {
    // One DaoProvider lookup and one module call per request, followed by a null check that throws
    // NullPointerException on a missing DAO.
    return Preconditions.checkNotNullFromProvides(
        module.getRecentlySelectedTrainsStationDao(daoProvider.get()));
  }

  public static DaoModule_RecentlySelectedTrainsStationDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_RecentlySelectedTrainsStationDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getRecentlySelectedTrainsStationDao(DaoProvider)}.
   */
  public static RecentlySelectedTrainsStationDao proxyGetRecentlySelectedTrainsStationDao(
      DaoModule module, DaoProvider provider) {
    // Same null check for callers that pass a DaoProvider themselves instead of a Provider.
    return Preconditions.checkNotNullFromProvides(module.getRecentlySelectedTrainsStationDao(provider));
  }
}

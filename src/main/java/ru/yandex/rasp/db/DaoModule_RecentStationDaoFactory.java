/*
 * Serves RecentStationDao to Dagger by passing a DaoProvider, resolved per request, to
 * DaoModule.getRecentStationDao and checking the DAO is non-null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.RecentStationDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_RecentStationDaoFactory implements Factory<RecentStationDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_RecentStationDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public RecentStationDao get() {
    // With a DaoProvider that returns null for this DAO, the call throws NullPointerException
    // instead of handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(
        module.getRecentStationDao(daoProvider.get()));
  }

  public static DaoModule_RecentStationDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_RecentStationDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getRecentStationDao(DaoProvider)}.
   */
  public static RecentStationDao proxyGetRecentStationDao(DaoModule module, DaoProvider provider) {
    // Takes the DaoProvider directly, which lets callers use a provider other than the injected
    // one.
    return Preconditions.checkNotNullFromProvides(module.getRecentStationDao(provider));
  }
}

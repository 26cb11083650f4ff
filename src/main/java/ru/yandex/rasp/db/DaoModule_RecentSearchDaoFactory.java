/*
 * Serves RecentSearchDao to Dagger. get() resolves a DaoProvider, passes it to
 * DaoModule.getRecentSearchDao and null-checks the result.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_RecentSearchDaoFactory implements Factory<RecentSearchDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_RecentSearchDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public RecentSearchDao get() {
    // Whether repeated calls return the same DAO depends entirely on DaoProvider; this factory
    // creates no objects of its own.
    return Preconditions.checkNotNullFromProvides(
        module.getRecentSearchDao(daoProvider.get()));
  }

  public static DaoModule_RecentSearchDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_RecentSearchDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getRecentSearchDao(DaoProvider)}.
   */
  public static RecentSearchDao proxyGetRecentSearchDao(DaoModule module, DaoProvider provider) {
    // Static form using the given DaoProvider, with the same null rule.
    return Preconditions.checkNotNullFromProvides(module.getRecentSearchDao(provider));
  }
}

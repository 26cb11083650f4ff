/*
 * Exposes DaoModule.getFavoriteDao as a Dagger Factory. get() resolves a DaoProvider from the
 * stored provider, passes it to the module and null-checks the returned DAO.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_FavoriteDaoFactory implements Factory<FavoriteDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_FavoriteDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public FavoriteDao get() {
    // The DaoProvider is resolved again on each call, so a provider that yields different
    // DaoProvider objects leads to DAOs from different sources.
    return Preconditions.checkNotNullFromProvides(
        module.getFavoriteDao(daoProvider.get()));
  }

  public static DaoModule_FavoriteDaoFactory create(DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_FavoriteDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getFavoriteDao(DaoProvider)}.
   */
  public static FavoriteDao proxyGetFavoriteDao(DaoModule module, DaoProvider provider) {
    // Same null check as get(), but uses the caller's DaoProvider instead of resolving one.
    return Preconditions.checkNotNullFromProvides(module.getFavoriteDao(provider));
  }
}

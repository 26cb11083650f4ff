/*
 * Resolves a TeaserDao per request. get reads a DaoProvider from daoProvider, gives it to
 * module.getTeaserDao, and turns a null return into a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TeaserDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TeaserDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TeaserDaoFactory implements Factory<TeaserDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TeaserDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TeaserDao get() {
    // No instance is cached here, so every call runs both lookups again.
    return Preconditions.checkNotNullFromProvides(
        module.getTeaserDao(daoProvider.get()));
  }

  public static DaoModule_TeaserDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_TeaserDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTeaserDao(DaoProvider)}.
   */
  public static TeaserDao proxyGetTeaserDao(DaoModule module, DaoProvider provider) {
    // Takes a DaoProvider directly instead of a Provider and keeps the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getTeaserDao(provider));
  }
}

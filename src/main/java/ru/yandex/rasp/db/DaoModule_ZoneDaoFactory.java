/*
 * Yields a ZoneDao on request. get fetches a DaoProvider from daoProvider, passes it to
 * module.getZoneDao, and raises a NullPointerException if that returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies ZoneDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_ZoneDaoFactory implements Factory<ZoneDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_ZoneDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ZoneDao get() {
    // Nothing is stored here, so every get repeats both the provider lookup and the module call.
    return Preconditions.checkNotNullFromProvides(
        module.getZoneDao(daoProvider.get()));
  }

  public static DaoModule_ZoneDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_ZoneDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getZoneDao(DaoProvider)}.
   */
  public static ZoneDao proxyGetZoneDao(DaoModule module, DaoProvider provider) {
    // Takes a ready DaoProvider and rejects null the same way as get.
    return Preconditions.checkNotNullFromProvides(module.getZoneDao(provider));
  }
}

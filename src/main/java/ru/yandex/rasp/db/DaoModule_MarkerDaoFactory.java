/*
 * Turns DaoModule.getMarkerDao into a Dagger Factory that resolves a DaoProvider per call and
 * passes it to the module.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_MarkerDaoFactory implements Factory<MarkerDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_MarkerDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public MarkerDao get() {
    // A null MarkerDao from the module is turned into a NullPointerException here, so consumers
    // never receive null through this path.
    return Preconditions.checkNotNullFromProvides(
        module.getMarkerDao(daoProvider.get()));
  }

  public static DaoModule_MarkerDaoFactory create(DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_MarkerDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getMarkerDao(DaoProvider)}.
   */
  public static MarkerDao proxyGetMarkerDao(DaoModule module, DaoProvider provider) {
    // Skips the Provider indirection but keeps the null check.
    return Preconditions.checkNotNullFromProvides(module.getMarkerDao(provider));
  }
}

/*
 * Yields a TripDao when asked. get fetches a DaoProvider from daoProvider, passes it to
 * module.getTripDao, and raises a NullPointerException on a null result.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TripDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TripDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TripDaoFactory implements Factory<TripDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TripDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TripDao get() {
    // The provider lookup and the module call both run again on every get, because nothing is
    // stored.
    return Preconditions.checkNotNullFromProvides(
        module.getTripDao(daoProvider.get()));
  }

  public static DaoModule_TripDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_TripDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTripDao(DaoProvider)}.
   */
  public static TripDao proxyGetTripDao(DaoModule module, DaoProvider provider) {
    // Uses a ready DaoProvider, with the null rule unchanged from get.
    return Preconditions.checkNotNullFromProvides(module.getTripDao(provider));
  }
}

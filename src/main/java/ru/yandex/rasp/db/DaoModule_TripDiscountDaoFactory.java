/*
 * Provides a TripDiscountDao on request. get reads a DaoProvider from daoProvider, passes it to
 * module.getTripDiscountDao, and throws a NullPointerException if the module returns null.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TripDiscountDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TripDiscountDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TripDiscountDaoFactory implements Factory<TripDiscountDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  /**
   * Arguments are kept unchecked, so a null one shows up as a failure in get.
   */
  public DaoModule_TripDiscountDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TripDiscountDao get() {
    // daoProvider is resolved before the module call, so if it throws, the module is never
    // invoked.
    return Preconditions.checkNotNullFromProvides(
        module.getTripDiscountDao(daoProvider.get()));
  }

  public static DaoModule_TripDiscountDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_TripDiscountDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTripDiscountDao(DaoProvider)}.
   */
  public static TripDiscountDao proxyGetTripDiscountDao(DaoModule module, DaoProvider provider) {
    // Same as get, for a caller that already has a DaoProvider.
    return Preconditions.checkNotNullFromProvides(module.getTripDiscountDao(provider));
  }
}

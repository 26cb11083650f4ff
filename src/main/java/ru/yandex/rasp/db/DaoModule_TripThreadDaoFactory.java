/*
 * Resolves a TripThreadDao on each get. A DaoProvider is taken from daoProvider and given to
 * module.getTripThreadDao, and a null result triggers a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TripThreadDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TripThreadDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TripThreadDaoFactory implements Factory<TripThreadDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TripThreadDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TripThreadDao get() {
    // Each call asks the provider and the module afresh, since this class holds no instance.
    return Preconditions.checkNotNullFromProvides(
        module.getTripThreadDao(daoProvider.get()));
  }

  public static DaoModule_TripThreadDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    // Same as the constructor; it only keeps the two arguments.
    return new DaoModule_TripThreadDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTripThreadDao(DaoProvider)}.
   */
  public static TripThreadDao proxyGetTripThreadDao(DaoModule module, DaoProvider provider) {
    // For callers that already hold a DaoProvider; it uses the same null rule as get.
    return Preconditions.checkNotNullFromProvides(module.getTripThreadDao(provider));
  }
}

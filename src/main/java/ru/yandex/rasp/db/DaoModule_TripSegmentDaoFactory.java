/*
 * Supplies a TripSegmentDao lazily. get takes a DaoProvider from daoProvider, hands it to
 * module.getTripSegmentDao, and converts a null return into a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TripSegmentDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TripSegmentDaoFactory implements Factory<TripSegmentDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TripSegmentDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TripSegmentDao get() {
    // No caching: every call repeats the provider lookup and the module call.
    return Preconditions.checkNotNullFromProvides(
        module.getTripSegmentDao(daoProvider.get()));
  }

  public static DaoModule_TripSegmentDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    // A static counterpart of the constructor that only stores the module and the provider.
    return new DaoModule_TripSegmentDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTripSegmentDao(DaoProvider)}.
   */
  public static TripSegmentDao proxyGetTripSegmentDao(DaoModule module, DaoProvider provider) {
    // Takes a DaoProvider directly and applies the same null check as get.
    return Preconditions.checkNotNullFromProvides(module.getTripSegmentDao(provider));
  }
}

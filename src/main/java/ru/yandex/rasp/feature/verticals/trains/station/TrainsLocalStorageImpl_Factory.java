/*
 * Builds TrainsLocalStorageImpl instances for the Dagger graph from a
 * RecentlySelectedTrainsStationDao provider. create wraps the provider once, and each get() asks
 * that provider for a DAO and passes it through newInstance to the constructor.
 */
package ru.yandex.rasp.feature.verticals.trains.station;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.RecentlySelectedTrainsStationDao;

public final class TrainsLocalStorageImpl_Factory implements Factory<TrainsLocalStorageImpl> {
  /**
   * Resolved on every get() call, not at construction, so a DAO is obtained only when storage is
   * requested.
   */
  private final Provider<RecentlySelectedTrainsStationDao> daoProvider;

  public TrainsLocalStorageImpl_Factory(Provider<RecentlySelectedTrainsStationDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public TrainsLocalStorageImpl get() {
    return newInstance(daoProvider.get());
  }

  public static TrainsLocalStorageImpl_Factory create(
      Provider<RecentlySelectedTrainsStationDao> daoProvider) {
    return new TrainsLocalStorageImpl_Factory(daoProvider);
  }

  public static TrainsLocalStorageImpl newInstance(RecentlySelectedTrainsStationDao dao) {
    return new TrainsLocalStorageImpl(dao);
  }
}

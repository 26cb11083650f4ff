/*
 * Builds CacheDataInteractor from a TripDao provider and two StationThreadDao providers. The
 * constructor and create only store the providers; get() resolves all three and passes them to
 * newInstance, which calls the constructor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.StationThreadDao;
import ru.yandex.rasp.data.Dao.TripDao;

public final class CacheDataInteractor_Factory implements Factory<CacheDataInteractor> {
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<StationThreadDao> stationThreadDaoProvider;

  /**
   * Same type as stationThreadDaoProvider, so only argument position tells the two apart; swapping
   * them still compiles but changes which DAO fills which constructor slot.
   */
  private final Provider<StationThreadDao> otherStationThreadDaoProvider;

  public CacheDataInteractor_Factory(Provider<TripDao> tripDaoProvider,
      Provider<StationThreadDao> stationThreadDaoProvider,
      Provider<StationThreadDao> otherStationThreadDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.stationThreadDaoProvider = stationThreadDaoProvider;
    this.otherStationThreadDaoProvider = otherStationThreadDaoProvider;
  }

  @Override
  public CacheDataInteractor get() {
    // Providers are resolved on every call and newInstance always uses new, so each get() yields a
    // separate interactor.
    return newInstance(tripDaoProvider.get(), stationThreadDaoProvider.get(), otherStationThreadDaoProvider.get());
  }

  public static CacheDataInteractor_Factory create(Provider<TripDao> tripDaoProvider,
      Provider<StationThreadDao> stationThreadDaoProvider,
      Provider<StationThreadDao> otherStationThreadDaoProvider) {
    return new CacheDataInteractor_Factory(tripDaoProvider, stationThreadDaoProvider, otherStationThreadDaoProvider);
  }

  public static CacheDataInteractor newInstance(TripDao tripDao,
      StationThreadDao stationThreadDao, StationThreadDao otherStationThreadDao) {
    return new CacheDataInteractor(tripDao, stationThreadDao, otherStationThreadDao);
  }
}

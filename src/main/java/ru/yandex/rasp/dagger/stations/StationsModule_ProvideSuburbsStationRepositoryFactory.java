/*
 * Static entry point that builds a SuburbsStationRepository from a station DAO, a recent-station
 * DAO and a zone manager by delegating to the shared StationsModule.INSTANCE.
 */
package ru.yandex.rasp.dagger.stations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.data.Dao.RecentStationDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.interactors.SuburbsStationRepository;
import ru.yandex.rasp.util.ZoneManager;

public abstract class StationsModule_ProvideSuburbsStationRepositoryFactory implements Factory<SuburbsStationRepository> {
  public static SuburbsStationRepository provideSuburbsStationRepository(StationDao stationDao,
      RecentStationDao recentStationDao, ZoneManager zoneManager) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repository.
    return Preconditions.checkNotNullFromProvides(StationsModule.INSTANCE.createSuburbsStationRepository(stationDao, recentStationDao, zoneManager));
  }
}

/*
 * Dagger members injector for UpdateZonesWorker. Each of its six static methods assigns one
 * dependency straight into a field of the given worker: a Retrofit factory, the station, zone,
 * zone-settlement and settlement DAOs, or the server settings. No argument is checked, so a null
 * is stored as null. The worker's fields must be visible from this package.
 */
package ru.yandex.rasp.api.workers;

import ru.yandex.rasp.data.Dao.SettlementsDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public abstract class UpdateZonesWorker_MembersInjector {
  public static void injectRetrofitFactory(UpdateZonesWorker instance,
      RetrofitFactory retrofitFactory) {
    instance.retrofitFactory = retrofitFactory;
  }

  public static void injectStationDao(UpdateZonesWorker instance, StationDao stationDao) {
    instance.stationDao = stationDao;
  }

  public static void injectZonesSettlementsDao(UpdateZonesWorker instance,
      ZonesSettlementsDao zonesSettlementsDao) {
    instance.zonesSettlementsDao = zonesSettlementsDao;
  }

  public static void injectZoneDao(UpdateZonesWorker instance, ZoneDao zoneDao) {
    instance.zoneDao = zoneDao;
  }

  public static void injectSettlementsDao(UpdateZonesWorker instance,
      SettlementsDao settlementsDao) {
    instance.settlementsDao = settlementsDao;
  }

  /**
   * Writes the serverSettings argument into the serverSettingsInteractor field, the same mapping
   * UpdateStationsWorker_MembersInjector uses.
   */
  public static void injectServerSettings(UpdateZonesWorker instance,
      ServerSettingsInteractor serverSettings) {
    instance.serverSettingsInteractor = serverSettings;
  }
}

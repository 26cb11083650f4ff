/*
 * Dagger members injector for AssetsWorker. Each static method writes one dependency straight into
 * a field of the given worker: the settlement, zone and zone-settlement DAOs and a station
 * interactor. Those fields must be visible from this package, and the worker can use them only
 * after injection has run.
 */
package ru.yandex.rasp.api.workers;

import ru.yandex.rasp.data.Dao.SettlementsDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.interactors.StationInteractor;

public abstract class AssetsWorker_MembersInjector {
  public static void injectSettlementsDao(AssetsWorker instance, SettlementsDao settlementsDao) {
    instance.settlementsDao = settlementsDao;
  }

  public static void injectStationInteractor(AssetsWorker instance,
      StationInteractor stationInteractor) {
    instance.stationInteractor = stationInteractor;
  }

  public static void injectZoneDao(AssetsWorker instance, ZoneDao zoneDao) {
    instance.zoneDao = zoneDao;
  }

  public static void injectZonesSettlementsDao(AssetsWorker instance,
      ZonesSettlementsDao zonesSettlementsDao) {
    instance.zonesSettlementsDao = zonesSettlementsDao;
  }
}

/*
 * Dagger members injector for UpdateStationsWorker. Each of its four static methods assigns one
 * dependency directly into a field of the worker: the Retrofit factory, the station DAO, the
 * station type DAO or the server settings.
 */
package ru.yandex.rasp.api.workers;

import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.StationTypeDao;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public abstract class UpdateStationsWorker_MembersInjector {
  public static void injectRetrofitFactory(UpdateStationsWorker instance,
      RetrofitFactory retrofitFactory) {
    instance.retrofitFactory = retrofitFactory;
  }

  public static void injectStationDao(UpdateStationsWorker instance, StationDao stationDao) {
    instance.stationDao = stationDao;
  }

  public static void injectStationTypeDao(UpdateStationsWorker instance,
      StationTypeDao stationTypeDao) {
    instance.stationTypeDao = stationTypeDao;
  }

  /**
   * The parameter is named serverSettings, but it is stored in the serverSettingsInteractor field.
   */
  public static void injectServerSettings(UpdateStationsWorker instance,
      ServerSettingsInteractor serverSettings) {
    instance.serverSettingsInteractor = serverSettings;
  }
}

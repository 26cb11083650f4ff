/*
 * Dagger members injector that writes a Retrofit factory and a marker DAO directly into an
 * UpdateStationsMarkersWorker's fields, one field per static method.
 */
package ru.yandex.rasp.api.workers;

import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.network.RetrofitFactory;

public abstract class UpdateStationsMarkersWorker_MembersInjector {
  public static void injectRetrofitFactory(UpdateStationsMarkersWorker instance,
      RetrofitFactory retrofitFactory) {
    instance.retrofitFactory = retrofitFactory;
  }

  public static void injectMarkerDao(UpdateStationsMarkersWorker instance, MarkerDao markerDao) {
    instance.markerDao = markerDao;
  }
}

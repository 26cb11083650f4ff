/*
 * Reads all zones with their settlements from ZoneDao. The query runs only when the Single is
 * subscribed, and then on the RxJava io scheduler.
 */
package ru.yandex.rasp.ui.zones

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.data.Dao.ZoneDao

class ZonesInteractor(private val zoneDao: ZoneDao) {
    fun loadZones(): Single<List<*>> {
        return Single.fromCallable { fetchZones(this) }
                .subscribeOn(Schedulers.io())
    }

    companion object {
        private fun fetchZones(interactor: ZonesInteractor): List<*> {
            return interactor.zoneDao.allWithSettlements
        }
    }
}

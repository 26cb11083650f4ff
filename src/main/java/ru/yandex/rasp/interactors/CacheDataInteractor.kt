/*
 * Deletes cached trip and thread rows older than a cutoff one week back, working on the io
 * scheduler and logging how long the deletion took.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import ru.yandex.rasp.data.Dao.StationThreadDao
import ru.yandex.rasp.data.Dao.TripDao
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber

class CacheDataInteractor(
    private val tripDao: TripDao,
    private val stationThreadDao: StationThreadDao,
    private val tripThreadDao: StationThreadDao
)
{

    fun clearOldCache(): Completable
    {
        return Completable.fromAction {
            Timber.d("Deleting old cache started")
            val start = System.currentTimeMillis()

            val cal = Calendar.getInstance()
            TimeUtil.Locale.clearTime(cal)
            // The calendar goes through TimeUtil.Locale.clearTime and is then stepped back seven
            // days: on the 10th this gives the 3rd. Its millis are the cutoff for all three
            // deletions.
            cal.add(Calendar.DAY_OF_MONTH, -7)
            tripDao.deleteTrip(cal.timeInMillis)
            stationThreadDao.deleteByStationId(cal.timeInMillis)
            tripThreadDao.deleteByStationId(cal.timeInMillis)

            Timber.d("Deleting old cache ended in %s ms", System.currentTimeMillis() - start)
        }.subscribeOn(Schedulers.io())
    }
}

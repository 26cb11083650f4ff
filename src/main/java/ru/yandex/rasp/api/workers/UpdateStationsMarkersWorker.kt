/*
 * Refreshes the station markers stored on the device from the S3 API service. doWork fetches the
 * marker list, replaces every stored marker with the mapped result and saves the time of the
 * update in Prefs. isUpdateDue reads that saved time and is true if it is missing or more than a
 * day old. scheduleUpdate queues one unique, network-constrained run, replacing any earlier one.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.api.marker.MarkerDataResponse
import ru.yandex.rasp.api.marker.MarkersMapper
import ru.yandex.rasp.api.marker.StationsWithMarkersResponse
import ru.yandex.rasp.data.Dao.MarkerDao
import ru.yandex.rasp.network.RetrofitFactory
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class UpdateStationsMarkersWorker
    (context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    // Both fields are set by the inject call inside doWork and must not be read before it.
    @Inject lateinit var markerDao: MarkerDao

    @Inject lateinit var retrofitFactory: RetrofitFactory

    companion object {
        // Обновлять маркировки станций раз в сутки
        private val markersUpdatePeriodMs: Long = TimeUnit.DAYS.toMillis(1)

        fun isUpdateDue(): Boolean {
            val now = TimeUtil.getLocalNow()
            val calendar = Calendar.getInstance()
            // Epoch milliseconds do not depend on the time zone, so the result matches the raw
            // instant of the local time.
            calendar.timeInMillis = now.toInstant().toEpochMilli()

            val lastUpdateDate = Prefs.getUpdatePlatformsLastDate()
            // Example: a last update 90,000,000 ms ago is more than 86,400,000 ms, so an update is
            // due; 80,000,000 ms ago is not.
            return lastUpdateDate == null || calendar.time.time - lastUpdateDate.time > markersUpdatePeriodMs
        }

        fun scheduleUpdate(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // Cancelling by tag as well as using REPLACE under the unique name removes any earlier
            // marker run before the new one is queued.
            workManager.cancelAllWorkByTag("update_stations_markers_work_manager")

            workManager.beginUniqueWork(
                "UpdateStationsMarkersWorkName",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(UpdateStationsMarkersWorker::class.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .addTag("update_stations_markers_work_manager")
                    .build()
            ).enqueue()
        }
    }

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.stations.markers.update.doWork", emptyMap<String, Any>())
        logStandbyBucket("UpdateStationsMarkersWorker")

        val applicationComponent = App.from(applicationContext).applicationComponent
        applicationComponent.inject(this)

        Timber.d("Markers update start")

        val markersCall = retrofitFactory.s3ApiService.getStationsMarkers()
        try {
            val response = markersCall.execute()
            // A response that is not successful leaves the markers and the date unchanged, yet the
            // run still returns success, so isUpdateDue keeps returning true.
            if (response.isSuccessful) {
                // A null body makes !! throw, and the catch below turns that into a failure.
                val markersResponse: MarkerDataResponse = response.body()!!
                storeMarkers(markersResponse.stations, markerDao)
                // The date is saved only after the markers are stored, so an exception during
                // storing leaves the update still due.
                Prefs.setUpdatePlatformsLastDate(Calendar.getInstance().time)
            }
        } catch (e: Exception) {
            Timber.e(e, "Markers update failed")
            AnalyticsUtil.ErrorEvents.reportIncorrectData(e)
            return Result.failure()
        }

        Timber.d("Markers update successful")
        return Result.success()
    }

    private fun storeMarkers(data: List<StationsWithMarkersResponse>, markerDao: MarkerDao) {
        // Everything is deleted before inserting. If an insert throws, the rows inserted so far
        // remain and the worker reports failure.
        markerDao.deleteAll()
        for (marker in MarkersMapper.toMarkers(data)) {
            markerDao.insert(marker)
        }
    }
}

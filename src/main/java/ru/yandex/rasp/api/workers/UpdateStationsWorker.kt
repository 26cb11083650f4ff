/*
 * Runs as a WorkManager job that refreshes one suburban zone's stations, server settings and
 * station types, and at most once every seven days also downloads platform and track data for that
 * zone's stations. startUpdate puts the zone id into the input data and enqueues a single unique
 * request. doWork injects the lateinit fields, makes two conditional requests and saves their
 * data, then calls updateStationsIfStale. No injected field may be read before the inject call in
 * doWork, or it throws because the field is not yet set.
 */
package ru.yandex.rasp.api.workers

import android.content.Context

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.yandex.rasp.App
import ru.yandex.rasp.data.Dao.StationDao
import ru.yandex.rasp.data.Dao.StationTypeDao
import ru.yandex.rasp.data.converter.Converters
import ru.yandex.rasp.data.model.StationType
import ru.yandex.rasp.model.StationTypeResponse
import ru.yandex.rasp.model.StationWithPlatformsAndTracks
import ru.yandex.rasp.model.SuburbanZone
import ru.yandex.rasp.model.adapters.IncorrectDataException
import ru.yandex.rasp.network.RetrofitFactory
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.LocaleUtil
import ru.yandex.rasp.util.ServerSettingsInteractor
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.util.preferences.Prefs

import timber.log.Timber

class UpdateStationsWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    @Inject
    lateinit var stationDao: StationDao

    @Inject
    lateinit var stationTypeDao: StationTypeDao

    @Inject
    lateinit var serverSettingsInteractor: ServerSettingsInteractor

    @Inject
    lateinit var retrofitFactory: RetrofitFactory

    /**
     * The mapping and the request run on the io scheduler, but updateStationsIfStale blocks the
     * worker thread until the list or an error arrives.
     */
    private fun loadStations(zoneId: Long): Single<List<StationWithPlatformsAndTracks>> {
        return retrofitFactory.s3ApiService
                .getPlatformsAndTracks(zoneId)
                .map { it.getStations() }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Skips the download when the stored time is less than seven days old, so the seven-day check
     * holds across separate worker runs.
     */
    private fun updateStationsIfStale(zoneId: Long) {
        // The local time is copied into a Calendar through epoch milliseconds, so the comparison
        // below uses plain millisecond values.
        val now = TimeUtil.getLocalNow()
        val currentTime = Calendar.getInstance()
        currentTime.timeInMillis = now.toInstant().toEpochMilli()
        val updateTime = Prefs.getUpdatePlatformsLastTime()

        // Example: a save three days ago gives a difference of 3 days in milliseconds, which is
        // below UPDATE_INTERVAL_MILLIS, so the method returns. With no stored time it always
        // downloads.
        if (updateTime != null && currentTime.time.time - updateTime.time < UPDATE_INTERVAL_MILLIS) {
            return
        }

        // The time is saved only after the download is saved, so a failed download is tried again
        // on the next run.
        Timber.d("Platforms update started")
        try {
            onStationsLoaded(this, loadStations(zoneId).blockingGet())
            Prefs.setUpdatePlatformsLastTime(currentTime.time)
        } catch (e: RuntimeException) {
            onUpdateError(e)
        }
    }

    /**
     * In the one call shown, worker is this same instance.
     */
    private fun onStationsLoaded(worker: UpdateStationsWorker, it: List<StationWithPlatformsAndTracks>) {
        worker.saveStations(it, worker.stationDao)
        Timber.d("Platforms update successful")
    }

    private fun onUpdateError(it: Throwable) {
        Timber.e(it)
        Timber.d("Platforms update failed")
    }

    /**
     * Each record's tracks are turned into JSON and stored against its platform one at a time. If
     * a later update throws, the rows already written stay changed.
     */
    private fun saveStations(data: List<StationWithPlatformsAndTracks>, stationDao: StationDao) {
        data.forEach {
            val json = Converters.platformsToJson(it.tracks)
            stationDao.updateTitle(it.platform, json)
        }
    }

    /**
     * Station types go through only when the response body and its list are both non-null. The !!
     * calls depend on isIncomplete returning true whenever id or name is null.
     */
    private fun saveZoneData(suburbanZone: SuburbanZone, stationTypeResponse: StationTypeResponse?) {
        stationDao.saveStationsForZone(suburbanZone.getId(), suburbanZone.getStations())
        serverSettingsInteractor.applySettings(suburbanZone.getSettings())

        // A 304 station-types response has a null body in Retrofit, so no types are inserted and
        // the rows already stored are kept.
        stationTypeResponse?.run {
            stationTypes?.let {
                stationTypeDao.insertAll(
                    it.mapNotNull { stationType ->
                        if (stationType.isIncomplete()) {
                            null
                        } else {
                            StationType(
                                stationType.id!!,
                                stationType.name!!,
                                stationType.nameGen,
                                stationType.nameAcc,
                                stationType.nameDat
                            )
                        }
                    }
                )
            }
        }
    }

    @Throws(IOException::class)
    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.stations.update.doWork", emptyMap<String, Any>())

        logStandbyBucket("UpdateStationsWorker")

        App.from(applicationContext).applicationComponent.inject(this)

        Timber.d("update station start")

        // -1 marks a missing id, so startUpdate must always be given a real zone id.
        val zoneId = inputData.getLong("EXTRA_ZONE_ID", -1)

        if (zoneId == -1L) {
            Timber.d("Update station failed: zone id is missing")
            return Result.failure()
        }

        val locale = LocaleUtil.getDefaultLocaleName()

        val raspApiService = retrofitFactory.getRaspApiService()
        // The stored Last-Modified values are keyed by zone and locale, so a change of locale uses
        // its own stored values.
        val call = raspApiService.getZone(Prefs.getSuburbanZoneLastModified(zoneId, locale), zoneId, locale)
        val stationTypesCall = raspApiService.getStationTypes(Prefs.getStationTypesLastModified(locale), locale)

        try {
            val response = call.execute()
            val stationTypesResponse = stationTypesCall.execute()

            // The zone call must return 2xx, so a 304 on the zone skips saving entirely, even when
            // the station types returned 200. The station types call may return 2xx or 304.
            if (response.isSuccessful && (stationTypesResponse.isSuccessful || stationTypesResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED)) {
                saveZoneData(response.body()!!, stationTypesResponse.body())
                // Last-Modified values are stored only after saveZoneData returns, so a failed
                // save leaves the old values and the next run asks for the data again.
                Prefs.setSuburbanZoneLastModified(zoneId, locale, response.headers().get("Last-Modified"))
                Prefs.setStationTypesLastModified(locale, stationTypesResponse.headers().get("Last-Modified"))
            }

            // This runs even when the zone data was unchanged or not saved, because the platform
            // refresh has its own seven-day check.
            updateStationsIfStale(zoneId)
        } catch (e: IncorrectDataException) {
            Timber.e(e, "update station failed")
            AnalyticsUtil.ErrorEvents.reportIncorrectData(e)
        } catch (e: RuntimeException) {
            Timber.e(e, "update station failed")
            return Result.failure()
        }

        Timber.d("update station successful")

        return Result.success()
    }

    companion object {
        private val UPDATE_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(7)

        /**
         * Tagged work is cancelled first. REPLACE then replaces any pending unique request, so
         * only the newest zone id runs, and it runs only while the network is connected.
         */
        fun startUpdate(context: Context, zoneId: Long) {
            val inputData = Data.Builder().putLong("EXTRA_ZONE_ID", zoneId).build()
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag("update_stations_work_manager")
            val request = OneTimeWorkRequest.Builder(UpdateStationsWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(inputData)
                .addTag("update_stations_work_manager")
                .build()
            workManager.beginUniqueWork("UpdateStationsWorkName", ExistingWorkPolicy.REPLACE, request).enqueue()
        }
    }
}

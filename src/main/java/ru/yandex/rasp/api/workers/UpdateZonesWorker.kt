/*
 * Runs as a WorkManager job that replaces the stored zone list with the server's and applies the
 * server settings sent with it. Each zone's settlements are also written into the station table.
 * One conditional request uses a Last-Modified value keyed by locale. A 2xx body goes through
 * refreshZones, then applySettings, and only after that is the new Last-Modified stored. Network
 * errors and IncorrectDataException fail the work, and any other exception asks WorkManager to
 * retry it.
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

import java.io.IOException
import java.net.SocketTimeoutException
import java.sql.SQLException

import javax.inject.Inject

import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.api.RaspResponse
import ru.yandex.rasp.data.Dao.SettlementsDao
import ru.yandex.rasp.data.Dao.StationDao
import ru.yandex.rasp.data.Dao.ZoneDao
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.Zone
import ru.yandex.rasp.model.adapters.IncorrectDataException
import ru.yandex.rasp.network.RetrofitFactory
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.LocaleUtil
import ru.yandex.rasp.util.ServerSettingsInteractor
import ru.yandex.rasp.util.StringUtil
import ru.yandex.rasp.util.preferences.Prefs

import timber.log.Timber

class UpdateZonesWorker(context: Context,
                        workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    @Inject
    lateinit var zoneDao: ZoneDao

    @Inject
    lateinit var settlementsDao: SettlementsDao

    @Inject
    lateinit var zonesSettlementsDao: ZonesSettlementsDao

    @Inject
    lateinit var stationDao: StationDao

    @Inject
    lateinit var serverSettingsInteractor: ServerSettingsInteractor

    @Inject
    lateinit var retrofitFactory: RetrofitFactory

    /**
     * Zones whose settlements are null or empty are skipped. Each settlement becomes station
     * metadata, gets its platforms and tracks filled in, and is then written with updateStation,
     * in that order.
     */
    private fun saveSettlementsAsStations(zones: List<Zone>) {
        for (zone in zones) {
            val settlements = zone.getSettlements()
            if (settlements.isNullOrEmpty()) continue
            for (settlement in settlements) {
                val stationMeta = Station.asMeta(settlement)
                stationDao.fillPlatformsAndTracks(stationMeta)
                stationDao.updateStation(stationMeta)
            }
        }
    }

    /**
     * All three tables are emptied before the insert, so zones missing from the new list disappear
     * instead of staying behind as stale rows.
     */
    private fun refreshZones(zones: List<Zone>) {
        zoneDao.clearAll()
        settlementsDao.deleteAll()
        zonesSettlementsDao.deleteAll()
        zoneDao.insertZonesWithSettlements(zones)
        saveSettlementsAsStations(zones)
    }

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.zones.update.doWork", emptyMap<String, Any>())

        logStandbyBucket("UpdateZonesWorker")

        App.from(applicationContext).applicationComponent.inject(this)

        Timber.d("UpdateZonesWorker start")

        val locale = LocaleUtil.getDefaultLocaleName()

        val raspApiService = retrofitFactory.getRaspApiService()
        val response = RaspResponse<List<Zone>>()

        val call = raspApiService.getZones(Prefs.getZonesLastModified(locale), locale)

        try {
            val result = call.execute()
            // A response outside 2xx, such as 304, changes nothing, and the worker still returns
            // success.
            if (result.isSuccessful) {
                try {
                    result.body()?.also {
                        refreshZones(it.getZones())
                        serverSettingsInteractor.applySettings(it.getSettings())
                        // Storing the date last means that if refreshZones or applySettings
                        // throws, the next run requests the full list again.
                        Prefs.setZonesLastModified(locale, result.headers().get("Last-Modified"))
                        response.setResult(it.getZones())
                    }
                } catch (e: SQLException) {
                    response.setError(StringUtil.getString(R.string.error_server_unreachable))
                    Timber.d(response.getError())
                }
            }
        } catch (e: IOException) {
            // Timeouts and other I/O errors differ only in the message chosen. Both end in
            // failure.
            if (e is SocketTimeoutException) {
                response.setError(StringUtil.getString(R.string.error_server_unreachable))
            } else {
                response.setError(StringUtil.getString(R.string.error_internet_connection))
            }
            Timber.d(response.getError())
            Timber.e(e, "UpdateZonesWorker failed")
            return Result.failure()
        } catch (e: IncorrectDataException) {
            AnalyticsUtil.ErrorEvents.reportIncorrectData(e)
            Timber.e(e, "UpdateZonesWorker failed")
            return Result.failure()
        } catch (e: Exception) {
            Timber.e(e, "UpdateZonesWorker failed")
            return Result.retry()
        }

        Timber.d("UpdateZonesWorker finish")

        return Result.success()
    }

    companion object {

        /**
         * Cancelling by tag and enqueueing with REPLACE keeps at most one zone update queued, and
         * it runs only while the network is connected.
         */
        fun startUpdate(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag("update_zones_work_manager")
            val request = OneTimeWorkRequest.Builder(UpdateZonesWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag("update_zones_work_manager")
                .build()
            workManager.beginUniqueWork("UpdateZonesWorkName", ExistingWorkPolicy.REPLACE, request).enqueue()
        }
    }
}

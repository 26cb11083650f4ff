/*
 * Fills the local database with zones and settlements from bundled assets, and lets a screen
 * enqueue that job and hear how it ended through a ResultReceiver. doWork first injects its
 * dependencies, then stops if a stored flag says the data is already in place. Otherwise it tries
 * to copy a prebuilt database file and remap favourite stations. If the copy fails, it rebuilds
 * the tables from parsed zone data instead. enqueue keeps only one such request alive and observes
 * that request's WorkInfo, turning its states into codes sent to the receiver.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import android.os.ResultReceiver
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.data.Dao.SettlementsDao
import ru.yandex.rasp.data.Dao.ZoneDao
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Zone
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.AssetsHelper
import ru.yandex.rasp.util.RaspResult
import timber.log.Timber

class AssetsWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @Inject
    lateinit var zoneDao: ZoneDao

    @Inject
    lateinit var settlementsDao: SettlementsDao

    @Inject
    lateinit var zonesSettlementsDao: ZonesSettlementsDao

    @Inject
    lateinit var stationInteractor: StationInteractor

    /**
     * Empties zones, settlements and their link table first, so after the insert the tables hold
     * only the given list, even if an earlier attempt left rows behind.
     */
    private fun refreshZones(zones: List<Zone>) {
        zoneDao.clearAll()
        settlementsDao.deleteAll()
        zonesSettlementsDao.deleteAll()
        zoneDao.insertZonesWithSettlements(zones)
    }

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.assets.doWork", emptyMap<String, Any>());
        logStandbyBucket("AssetsWorker")
        val app = App.from(applicationContext)
        // Must run before any lateinit field is read; touching stationInteractor or a DAO earlier
        // throws UninitializedPropertyAccessException.
        app.applicationComponent.inject(this)

        //если база уже скопирована из assets - обрываем ворк.
        if (AssetsHelper.isDataCopied()) return Result.success()

        val instance = AssetsHelper.getInstance()
        //если удалось скопировать - можно завершить операцию
        if (instance.copyDbFile(applicationContext)) {
            // The flag is stored before the remap, so a later run skips both the copy and the
            // remap.
            AssetsHelper.setDataCopied(true)
            //после копирования базы из assets перезаписываем избранные станции.
            stationInteractor.remapFavoriteStations()
            return Result.success()
        }

        //если копирование не получилось, по-старинке грузим данные в базу.
        try {
            // This is the fallback path. Zones are parsed and rewritten through the DAOs, then
            // insertZonesFromAssets writes more data through the raw writable database. Any
            // exception here is reported and ends in failure with the flag still unset, so the
            // next run tries again.
            val zonesWrapper = instance.loadZonesFromAssets(applicationContext)
            val zones = zonesWrapper.zones
            refreshZones(zones)
            val db = DaoProvider.getInstance().writableDatabase
            instance.insertZonesFromAssets(applicationContext, db)
            AssetsHelper.setDataCopied(true)
            return Result.success()
        } catch (e: Exception) {
            AnalyticsUtil.ErrorEvents.reportLoadFromAssets(e)
            Timber.e(e)
        }
        // Reached only from the catch branch above.
        return Result.failure()
    }

    companion object {

        private const val WORK_TAG = "assets_work_manager"
        private const val WORK_NAME = "AssetsWorkName"

        fun enqueue(context: Context, raspReceiver: ResultReceiver, lifecycleOwner: LifecycleOwner) {
            val workManager = WorkManager.getInstance(context)
            // Cancelling by tag and then using REPLACE on the unique name leaves at most one
            // assets request queued. An older request, even a running one, is cancelled.
            workManager.cancelAllWorkByTag(WORK_TAG)
            val assetWorker = OneTimeWorkRequestBuilder<AssetsWorker>().addTag(WORK_TAG).build()
            workManager.beginUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, assetWorker).enqueue()

            // The observer is bound to lifecycleOwner, so it stops when that owner is destroyed.
            // Each state change passes the single WorkInfo wrapped in a list, or null when none
            // exists yet.
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(assetWorker.id)
                .observe(lifecycleOwner) { info -> handleWorkInfo(raspReceiver, info?.let { listOf(it) }) }
        }

        private fun handleWorkInfo(raspReceiver: ResultReceiver, workInfos: List<WorkInfo>?) {
            if (workInfos == null || workInfos.isEmpty()) {
                raspReceiver.send(
                    2,
                    RaspResult.createTextBundle("work info data is empty")
                )
            } else {
                // Only the first entry is read. The list holds just the request enqueued along with
                // this observer.
                val info = workInfos.first()
                // RUNNING is only logged; the receiver gets nothing for it.
                if (info.state == WorkInfo.State.RUNNING) {
                    Timber.d("Assets update is started")
                }
                if (info.state == WorkInfo.State.FAILED) {
                    raspReceiver.send(3, null)
                    Timber.d("Assets update is failed")
                }
                // A cancelled request is reported like a finished one. For example, a second
                // enqueue cancels the first request, and the first observer, if still active,
                // sends this code while the new request runs.
                if (info.state == WorkInfo.State.SUCCEEDED || info.state == WorkInfo.State.CANCELLED) {
                    raspReceiver.send(
                        5,
                        RaspResult.createStatusBundle(4)
                    )
                    Timber.d("Assets update is finished")
                }
            }
        }
    }
}

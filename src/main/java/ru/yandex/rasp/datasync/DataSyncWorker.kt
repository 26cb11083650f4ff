/*
 * Runs a data sync as a one-time WorkManager job. enqueueSync adds a tagged request carrying the
 * origin string, unless tagged work is already running, enqueued or blocked. doWork reads that
 * string back, runs the interactor's sync synchronously on the worker thread, and refreshes
 * widgets when the sync returns nothing. cancelSync cancels every job with the same tag.
 */
package ru.yandex.rasp.datasync

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.yandex.rasp.App
import ru.yandex.rasp.api.workers.logStandbyBucket
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.widget.WidgetHelper
import timber.log.Timber

class DataSyncWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * Resolved lazily from the application component on first use inside doWork.
     */
    private val component by lazy { App.from(context).applicationComponent }
    private val interactor by lazy { component.dataSyncInteractor }

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.data_sync.doWork", emptyMap<String, Any>())
        logStandbyBucket("DataSyncWorker")

        // Work without the origin string finishes as success without syncing.
        val from = inputData.getString(EXTRA_DATA_SYNC_FROM) ?: return Result.success()

        // blockingGet waits for the sync to finish. A non-null result goes to Timber.e and skips
        // the widget broadcast, while a null result triggers the broadcast. Success is returned
        // either way, so WorkManager never reschedules this work.
        interactor.runDataSync(from).blockingGet()?.let(Timber::e) ?: WidgetHelper.sendUpdateBroadcast(context)
        return Result.success()
    }

    companion object {
        private const val EXTRA_DATA_SYNC_FROM = "extra_data_sync_from"
        private const val WORKER_TAG = "DataSyncWorker"

        private fun buildInputData(from: String): Data {
            return Data.Builder()
                .putString(EXTRA_DATA_SYNC_FROM, from)
                .build()
        }

        fun cancelSync(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_TAG)
        }

        fun enqueueSync(context: Context, from: String) {
            // get() blocks the caller until WorkManager returns the list of tagged work.
            val workInfoList = WorkManager.getInstance(context).getWorkInfosByTag(WORKER_TAG).get()
            val isWorkerInQueue = workInfoList.find {
                it?.state == WorkInfo.State.RUNNING ||
                    it?.state == WorkInfo.State.ENQUEUED ||
                    it?.state == WorkInfo.State.BLOCKED
            } != null

            // An existing job wins: the new from value is dropped, not queued.
            if (isWorkerInQueue) return

            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
                .addTag(WORKER_TAG)
                .setInputData(buildInputData(from))
                .build()

            WorkManager.getInstance(context)
                .enqueue(oneTimeWorkRequest)
        }
    }
}

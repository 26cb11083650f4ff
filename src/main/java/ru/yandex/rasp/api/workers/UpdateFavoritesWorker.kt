/*
 * Schedules and runs background refreshes of the user's favorites through WorkManager. The
 * companion builds one-time requests that carry an action, a cause and, for one favorite, a
 * station id, and tags all of them so cancelAllUpdates can drop them together. doWork reads those
 * inputs back and hands the matching update to the injected executor. Periodic refreshing is a
 * chain of delayed one-time runs under one unique name, and each run queues its successor before
 * it starts working. updateAllFavorites also watches its run's state and passes the outcome to a
 * result receiver through a Handler on the calling thread's looper.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Random
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.api.RaspResultReceiver
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.RaspResult
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class UpdateFavoritesWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Both lateinit fields stay unset until doWork calls inject, so reading them before that step
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var executor: UpdateFavoriteExecutor

    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun doWork(): Result {
        // Start time for the duration reported in the finish event, measured across the whole
        // update.
        val currentTime = System.currentTimeMillis()
        AnalyticsUtil.reportInternalEvent("worker.favorites.update.doWork", emptyMap<String, Any>())
        logStandbyBucket("UpdateFavoritesWorker")

        val applicationComponent = App.from(applicationContext).applicationComponent
        // Injection has to happen here, before the executor is used in the when block below.
        applicationComponent.inject(this)

        val inputData = inputData
        val action = inputData.getString(UpdateFavoritesWorker.EXTRAS_ACTION)
        val cause = inputData.getString(UpdateFavoritesWorker.EXTRAS_CAUSE)
        val stationId = inputData.getString(UpdateFavoritesWorker.EXTRAS_STATION_ID)

        // TextUtils.isEmpty is true for both null and "", so a run queued without a cause reports
        // no start event.
        if (!TextUtils.isEmpty(cause)) {
            AnalyticsUtil.AutoUpdateEvents.reportUpdateStarted(cause)
        }
        Timber.d("Start update favorites action = $action, cause = $cause")

        // The next periodic run is queued before this update starts. A periodic run appends it
        // behind itself, so it starts once this run has succeeded. Single-favorite runs
        // (newFavUpdateType cause) never extend the chain.
        if (AnalyticsUtil.AutoUpdateEvents.newFavUpdateType != cause && Prefs.autoUpdateSettings) {
            val policy = if (AnalyticsUtil.AutoUpdateEvents.autoUpdateType == cause) ExistingWorkPolicy.APPEND else ExistingWorkPolicy.REPLACE
            scheduleNextPeriodicWork(applicationContext, false, policy)
        }

        // Sends every progress change the executor reports to analytics as a separate event.
        val onChangeListener = UpdateFavoriteExecutor.OnChangeListener { from, to, max, progress, indeterminate ->
            logChangeEvent(from, to, max, progress, indeterminate)
        }

        // A missing action makes info null, and an unknown action reaches the else branch, which
        // is also null; both end in a plain success with no output data.
        val info: RaspWorkInfo? = action?.let {
            when (it) {
                UpdateFavoritesWorker.ACTIONS_UPDATE_ERRORS -> {
                    executor.updateFavorites(true, false, onChangeListener)
                }
                UpdateFavoritesWorker.ACTIONS_UPDATE_ALL -> {
                    try {
                        executor.updateFavorites(false, true, onChangeListener)
                    } catch (e: Throwable) {
                        // A failed run fails the periodic run appended behind it too, so the chain
                        // is queued again on its own. REPLACE also ends this run, which is over.
                        if (AnalyticsUtil.AutoUpdateEvents.autoUpdateType == cause && Prefs.autoUpdateSettings) {
                            scheduleNextPeriodicWork(applicationContext, false)
                        }
                        throw e
                    }
                }
                UpdateFavoritesWorker.ACTIONS_UPDATE_SINGLE -> {
                    // This relies on updateSingleFavorite having put EXTRAS_STATION_ID; without it
                    // the !! throws and the run fails.
                    executor.updateSingleFavorite(applicationContext, stationId!!, onChangeListener)
                }
                else -> null
            }
        }

        AnalyticsUtil.reportInternalEvent(
            "worker.favorites.update.doWork.finish",
            mapOf(
                "updateTime" to "${System.currentTimeMillis() - currentTime}ms",
            )
        )

        // The executor's RaspWorkInfo becomes the worker result, and its errorMessage is carried
        // as output data in both the failure and the success case.
        return if (info == null) Result.success()
        else if (info.state == Result.failure())
            Result.failure(info.toOutputData())
        else Result.success(info.toOutputData())
    }

    /**
     * Stores the message under OUTPUT_DATA, the key forwardWorkInfoResult reads back when a run
     * has FAILED.
     */
    private fun RaspWorkInfo.toOutputData(): Data {
        return Data.Builder().putString(UpdateFavoritesWorker.OUTPUT_DATA, errorMessage).build()
    }

    private fun logChangeEvent(
        from: Station, to: Station, max: Int, progress: Int, indeterminate: Boolean
    ) {
        AnalyticsUtil.reportInternalEvent(
            "worker.favorites.update.OnChangeListener",
            mapOf(
                "from" to from.title,
                "to" to to.title,
                "max" to max,
                "progress" to progress,
                "indeterminate" to indeterminate,
            )
        )
    }

    companion object {
        private const val UPDATE_PERIODIC_FAVORITES_WORK_NAME = "UPDATE_PERIODIC_FAVORITES_WORK_NAME"
        private const val EXTRAS_ACTION = "EXTRAS.action"
        private const val ACTIONS_UPDATE_ALL = "ACTIONS.update_all"
        private const val ACTIONS_UPDATE_ERRORS = "ACTIONS.update_errors"
        private const val ACTIONS_UPDATE_SINGLE = "ACTIONS.update_single"
        private const val EXTRAS_STATION_ID = "EXTRAS.id"
        private const val EXTRAS_CAUSE = "EXTRAS.cause"
        private const val EXTRAS_SCHEDULE_ON_ERROR = "EXTRAS.schedule_on_error"
        private const val OUTPUT_DATA = "OUTPUT_DATA"
        private const val UPDATE_FAVORITES_WORK_NAME = "updateFavoritesWorkName"

        /**
         * The next periodic run is delayed by 8 hours plus a random share of 4 more, so it starts
         * between 8 and just under 12 hours later.
         */
        private val PERIODIC_BASE_DELAY_MS = TimeUnit.HOURS.toMillis(8)
        private val PERIODIC_JITTER_MS = TimeUnit.HOURS.toMillis(4)
        /**
         * Delay before retrying favorites that failed to load: 10 minutes, or 600,000 ms.
         */
        private val ERROR_RETRY_DELAY_MS = TimeUnit.MINUTES.toMillis(10)

        /**
         * Held only in process memory, so it reads false again after the process restarts,
         * whatever was set before.
         */
        private var autoUpdateEnabled: Boolean = false

        fun isAutoUpdateEnabled(): Boolean {
            return autoUpdateEnabled
        }

        fun setAutoUpdateEnabled(enabled: Boolean) {
            autoUpdateEnabled = enabled
        }

        /**
         * enqueueWork gives every request this tag, so this call drops the periodic chain, error
         * retries, manual runs and single-favorite runs together.
         */
        fun cancelAllUpdates(context: Context) {
            Timber.d("Unschedule updates")
            WorkManager.getInstance(context).cancelAllWorkByTag("update_favorites_work_mng")
        }

        /**
         * updateNonLoadedFavorites cancels all tagged work first, so a pending periodic run is
         * dropped too. The chain is queued again when this retry starts, because its cause is not
         * the new-favorite cause.
         */
        fun scheduleErrorUpdate(context: Context) {
            Timber.d("Schedule for error")
            updateNonLoadedFavorites(
                context,
                AnalyticsUtil.AutoUpdateEvents.autoUpdateErrorsType,
                ERROR_RETRY_DELAY_MS
            )
        }

        fun scheduleImmediateUpdate(context: Context) {
            // A null delay means no initial delay and no network constraint, and the default
            // REPLACE policy drops any pending periodic run in favor of this one.
            if (!Prefs.autoUpdateSettings) return
            scheduleNextPeriodicWork(context, true)
        }

        fun tryStartNextPeriodicWork(context: Context) {
            Timber.d("tryStartNextSelfPeriodicWork")
            if (!Prefs.autoUpdateSettings) return
            Timber.d("tryStartNextSelfPeriodicWork autoupdate = true")
            val currentPeriodicWork = WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(UPDATE_PERIODIC_FAVORITES_WORK_NAME)
                .get()
                .find {
                    // RUNNING, ENQUEUED and BLOCKED all mean the chain is still alive; only
                    // finished or absent work lets a new periodic run be queued.
                    it?.state == WorkInfo.State.RUNNING || it?.state == WorkInfo.State.ENQUEUED || it?.state == WorkInfo.State.BLOCKED
                }
            if (currentPeriodicWork != null) return
            Timber.d("tryStartNextSelfPeriodicWork currentPeriodicWork is null")

            scheduleNextPeriodicWork(context, false)
        }

        private fun scheduleNextPeriodicWork(
            context: Context,
            updateImmediate: Boolean,
            policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
        ) {
            Timber.d("startNextPeriodicWork")
            val timeToUpdate =
                if (updateImmediate) null else PERIODIC_BASE_DELAY_MS + Random().nextInt(PERIODIC_JITTER_MS.toInt())
            val data = Data.Builder()
                .putString(EXTRAS_ACTION, ACTIONS_UPDATE_ALL)
                .putString(
                    EXTRAS_CAUSE, AnalyticsUtil.AutoUpdateEvents.autoUpdateType
                )
                .putBoolean(EXTRAS_SCHEDULE_ON_ERROR, true)
                .build()

            // The cause is always the auto-update type, so when this run starts doWork takes the
            // APPEND branch and queues its own successor.
            enqueueWork(context, timeToUpdate, data, UPDATE_PERIODIC_FAVORITES_WORK_NAME, policy)
            Timber.d("Schedule updates")
        }

        fun updateAllFavorites(
            lifecycleOwner: LifecycleOwner?, context: Context, receiver: RaspResultReceiver.Receiver?,
            cause: String, timeToUpdate: Long?,
        ) {
            Timber.d("updateAllFavorites lifecycleOwner = %s", lifecycleOwner)
            // With no receiver or no lifecycle owner, the method returns before cancelling or
            // enqueuing anything.
            if (receiver == null || lifecycleOwner == null) return
            val data = Data.Builder()
                .putString(EXTRAS_ACTION, ACTIONS_UPDATE_ALL)
                .putString(EXTRAS_CAUSE, cause)
                .build()

            // This also cancels the periodic chain; when this run starts, doWork queues the chain
            // again with REPLACE unless auto-update is off or the cause is the new-favorite cause.
            cancelAllUpdates(context)
            val id = UpdateFavoritesWorker.enqueueWork(
                context,
                timeToUpdate,
                data,
                UPDATE_FAVORITES_WORK_NAME
            )
            val workReceiver = RaspResultReceiver(Handler())
            workReceiver.setReceiver(receiver)
            // The observer is tied to lifecycleOwner, so if the owner is destroyed first the
            // receiver never gets the result.
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
                .observe(lifecycleOwner, {
                    forwardWorkInfoResult(
                        workReceiver,
                        it
                    )
                })
        }

        /**
         * Shares UPDATE_FAVORITES_WORK_NAME with updateAllFavorites, so under REPLACE a newer
         * request of either kind supersedes a pending one.
         */
        fun updateNonLoadedFavorites(context: Context, cause: String, timeToUpdate: Long?) {
            Timber.d("updateNonLoadedFavorites")
            val data = Data.Builder()
                .putString(EXTRAS_ACTION, ACTIONS_UPDATE_ERRORS)
                .putString(EXTRAS_CAUSE, cause)
                .build()
            cancelAllUpdates(context)
            enqueueWork(context, timeToUpdate, data, UPDATE_FAVORITES_WORK_NAME)
        }

        fun updateSingleFavorite(context: Context, stationId: String) {
            Timber.d("updateSingleFavorites")
            val data = Data.Builder()
                .putString(EXTRAS_ACTION, ACTIONS_UPDATE_SINGLE)
                .putString(EXTRAS_CAUSE, AnalyticsUtil.AutoUpdateEvents.newFavUpdateType)
                .putString(EXTRAS_STATION_ID, stationId)
                .build()
            // No name, delay or cancellation is used, so this run can sit next to the periodic
            // chain and any other single-favorite runs.
            enqueueWork(context, null, data, null)
        }

        /**
         * @param updateTime - if null, the worker will be started immediately
         */
        private fun enqueueWork(
            context: Context,
            updateTime: Long?,
            data: Data,
            workName: String?,
            policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
        ): UUID {

            Timber.d("startWork workUniqueName = $workName")
            val workManager = WorkManager.getInstance(context)
            val builder = OneTimeWorkRequest.Builder(UpdateFavoritesWorker::class.java)
                .setInputData(data)
                .addTag("update_favorites_work_mng")
            // The network constraint and the delay are set together: delayed runs also wait for
            // connectivity, while immediate runs start without one.
            updateTime?.let {
                builder.setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                    .setInitialDelay(updateTime, TimeUnit.MILLISECONDS)
            }
            val request = builder.build()
            // Named work uses the given policy (REPLACE by default, so a new request supersedes a
            // pending one of the same name). Unnamed single-favorite requests can run side by side.
            if (workName != null) {
                workManager
                    .beginUniqueWork(
                        workName,
                        policy,
                        request
                    )
                    .enqueue()
            } else {
                workManager.enqueue(builder.build())
            }
            // updateAllFavorites watches the LiveData of the work with this id.
            return request.id
        }

        private fun forwardWorkInfoResult(receiver: RaspResultReceiver, workInfo: WorkInfo?) {
            Timber.d("WorkInfoByIdLiveData workInfo.state = ${workInfo?.state}")
            // SUCCEEDED and CANCELLED both send code 5 with empty text, FAILED sends code 3 with
            // the worker's error message, and every other state, including a null info, sends
            // nothing.
            when (workInfo?.state) {
                WorkInfo.State.SUCCEEDED, WorkInfo.State.CANCELLED -> {
                    receiver.send(
                        5,
                        RaspResult.createTextBundle("")
                    )
                }
                WorkInfo.State.FAILED -> {
                    receiver.send(
                        3,
                        RaspResult.createTextBundle(
                            workInfo.outputData.getString(OUTPUT_DATA)
                        )
                    )
                }
                else -> {}
            }
        }
    }
}

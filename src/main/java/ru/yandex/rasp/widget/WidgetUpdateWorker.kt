/*
 * Runs as the WorkManager fallback for widget refresh. It sends the widget update broadcast and
 * reports success, or reports failure if sending throws. Because it returns failure rather than
 * retry, WorkManager does not re-run a failed attempt.
 */
package ru.yandex.rasp.widget

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.yandex.rasp.App
import timber.log.Timber

class WidgetUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        Timber.d("starting widget update trigger")
        return try {
            val intent = WidgetHelper.getUpdateIntent(applicationContext)
            App.getInstance().sendBroadcast(intent)
            Timber.d("widget update broadcast sent successfully")
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "failed to send widget update broadcast")
            Result.failure()
        }
    }
}

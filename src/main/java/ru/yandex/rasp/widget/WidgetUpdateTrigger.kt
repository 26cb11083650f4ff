/*
 * Schedules the next widget refresh, either as an exact alarm or, when exact alarms are not
 * allowed, as a WorkManager job that requires a network. It records the target time in
 * preferences. scheduleUpdate first cancels both mechanisms, then picks one. cancelUpdate clears
 * both and stores -1 to mark that nothing is scheduled. reschedulePendingUpdate reads that stored
 * time to decide whether a pending update must be moved.
 */
package ru.yandex.rasp.widget

import android.os.Build
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.R
import ru.yandex.rasp.base.PendingIntentCompat
import ru.yandex.rasp.util.AlarmManagerSender
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class WidgetUpdateTrigger(
    private val context: Context,
    private val alarmManagerSender: AlarmManagerSender,
    private val alarmManager: AlarmManager?
) {
    private val workManager = WorkManager.getInstance(context)
    /**
     * The tag is only attached to requests; cancellation goes by uniqueWorkName.
     */
    private val workTag = "widget_update_work"
    private val uniqueWorkName = "widget_update_unique_work"

    /**
     * The request code, intent and flag are the same on every call, so the PendingIntent built for
     * cancelling matches the one that was scheduled.
     */
    private fun createUpdatePendingIntent(): PendingIntent {
        val actionIntent = WidgetHelper.getUpdateIntent(context)
        return PendingIntentCompat.getBroadcastMutable(
            context,
            context.resources.getInteger(R.integer.request_code_widget_update),
            actionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun computeNextUpdateTime(timeToUpdate: Long): Long {
        val now = System.currentTimeMillis()
        val nextUpdate = now + timeToUpdate
        // The current clock reading's offset within its minute is subtracted, so a whole-minute
        // delay lands on a minute boundary. For example, now = 125 000 and timeToUpdate = 60 000
        // give 185 000 − 5 000 = 180 000. With timeToUpdate = 0, the result is the start of the
        // current minute.
        val nextUpdateMinuteBeginning = nextUpdate - System.currentTimeMillis() % 60000L
        return nextUpdateMinuteBeginning
    }

    private fun formatScheduleTime(scheduledTime: Long): String {
        val date = Date(scheduledTime)
        return TimeUtil.formatDateWithPattern(date, "yyyy-MM-dd HH:mm:ss")
    }

    private fun scheduleWithAlarmManager(timeToUpdate: Long): PendingIntent {
        val pendingIntent = createUpdatePendingIntent()
        val scheduledTime = computeNextUpdateTime(timeToUpdate)
        Timber.d("schedule time with AlarmManager %s", formatScheduleTime(scheduledTime))
        alarmManagerSender.scheduleExactAlarm(scheduledTime, pendingIntent, 1)
        saveScheduledTime(scheduledTime)
        return pendingIntent
    }

    private fun scheduleWithWorkManager(timeToUpdate: Long) {
        val scheduledTime = computeNextUpdateTime(timeToUpdate)
        // Measured against a fresh clock reading; with timeToUpdate 0 this delay is zero or
        // negative.
        val delay = scheduledTime - System.currentTimeMillis()

        Timber.d("schedule time with WorkManager %s", formatScheduleTime(scheduledTime))

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(WidgetUpdateWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .addTag(workTag)
            .build()

        // REPLACE lets a new request supersede any queued one with the same name, so at most one
        // update job is kept.
        workManager.beginUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        ).enqueue()

        saveScheduledTime(scheduledTime)
    }

    private fun saveScheduledTime(value: Long) = run { Prefs.widgetUpdateScheduledTime = value }

    fun cancelUpdate() {
        val pendingIntent = createUpdatePendingIntent()
        alarmManagerSender.cancelAlarm(pendingIntent)

        workManager.cancelUniqueWork(uniqueWorkName)

        // -1 is the marker that reschedulePendingUpdate checks for "nothing pending".
        saveScheduledTime(-1L)
    }

    val scheduledTime: Long
        get() = Prefs.widgetUpdateScheduledTime

    fun scheduleUpdate(timeToUpdate: Long) {
        // A negative delay returns before cancelUpdate, so any existing schedule is left
        // untouched.
        if (timeToUpdate < 0) {
            return
        }
        cancelUpdate()

        // Before Android S no permission check is made; a null AlarmManager always falls back to
        // WorkManager.
        val canScheduleExactAlarms = alarmManager != null &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())
        if (canScheduleExactAlarms) {
            scheduleWithAlarmManager(timeToUpdate)
        } else {
            scheduleWithWorkManager(timeToUpdate)
        }
    }

    fun reschedulePendingUpdate() {
        // This flag is used only for logging; scheduleUpdate makes the same check itself.
        val canScheduleExactAlarms = alarmManager?.let {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || it.canScheduleExactAlarms()
        } ?: false
        Timber.d("hasAlarmPermission = $canScheduleExactAlarms")

        if (scheduledTime != -1L) {
            // a pending update, future or overdue, is triggered right away on the current
            // mechanism; the widget's reload then schedules the next one there
            scheduleUpdate(0L)
            Timber.d(
                "migrated widget update to ${
                    if (canScheduleExactAlarms) "AlarmManager" else "WorkManager"
                }"
            )
        }
    }
}

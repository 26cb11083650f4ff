/*
 * Schedules and cancels wake-up alarms that fire broadcasts to the reminder and UGC receivers.
 * Each scheduling call builds a broadcast PendingIntent and hands it to scheduleExactAlarm. That
 * method falls back to an inexact alarm when exact alarms are not permitted. cancelReminders
 * rebuilds the PendingIntents from the same action and types to find the alarms it cancels.
 */
package ru.yandex.rasp.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.util.receiver.ReminderReceiver
import ru.yandex.rasp.util.receiver.UgcReceiver

class AlarmManagerSender(
    private val context: Context,
    private val alarmManager: AlarmManager
) {

    /**
     * Before Android 12 exact alarms need no special grant, so this is true; from Android 12 the
     * system's permission check decides.
     */
    fun canScheduleAlarms(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    fun scheduleExactAlarm(triggerAtMillis: Long, pendingIntent: PendingIntent, type: Int) {
        if (canScheduleAlarms()) {
            // Exact and allowed in Doze, so the broadcast comes at its time even while the device
            // is idle.
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pendingIntent)
        } else {
            // Without the exact-alarm grant the system may delay the alarm, but it still fires
            // while idle.
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, pendingIntent)
        }
    }

    fun cancelAlarm(pendingIntent: PendingIntent) {
        // Removing the alarm stops it from firing; cancelling the PendingIntent also drops the
        // token itself from the system.
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    fun scheduleReminder(alarmStartTime: Long, reminderAction: String, reminderType: Reminder.ReminderType) {
        scheduleExactAlarm(alarmStartTime, reminderPendingIntent(reminderAction, reminderType), AlarmManager.RTC_WAKEUP)
    }

    fun cancelReminders(reminderAction: String, reminderTypes: List<Reminder.ReminderType>) {
        reminderTypes.forEach { cancelAlarm(reminderPendingIntent(reminderAction, it)) }
    }

    /**
     * Calls that pass the same requestCode with an equal intent share one PendingIntent, and
     * FLAG_UPDATE_CURRENT lets the later station extras replace the earlier ones.
     */
    fun scheduleUgcNotification(station: Station, triggerAtMillis: Long, requestCode: Int) {
        val intent = UgcReceiver.createUgcIntent(context, station.id)
            .putExtra(EXTRA_STATION_CODE, station.fullRaspCode)
            .putExtra(EXTRA_STATION_TITLE, station.title)
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PENDING_INTENT_FLAGS)
        scheduleExactAlarm(triggerAtMillis, pendingIntent, AlarmManager.RTC_WAKEUP)
    }

    private fun reminderPendingIntent(reminderAction: String, reminderType: Reminder.ReminderType): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            ReminderReceiver.notificationIntent(context, reminderAction, reminderType),
            PENDING_INTENT_FLAGS
        )

    companion object {
        const val EXTRA_STATION_CODE = "extra_station_code"
        const val EXTRA_STATION_TITLE = "extra_station_title"

        // Android 12 requires a mutability flag on every PendingIntent; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing matching one instead of keeping the old ones.
        private const val PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}

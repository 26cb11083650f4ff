/*
 * Handles broadcasts from reminder notifications. A deletion broadcast is only reported to
 * analytics. Any other broadcast is reported as received and, if it carries a reminder action,
 * that action and its type are handed to StartReminderWorker through WorkManager. The companion
 * builds the intents this receiver expects, so the action strings and extras produced there must
 * match what onReceive checks.
 */
package ru.yandex.rasp.util.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.yandex.rasp.api.workers.StartReminderWorker
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.util.AnalyticsUtil

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val extraReminderType = intent.getStringExtra(EXTRA_REMINDER_TYPE) ?: REMINDER_TYPE_DEFAULT
        // Uses contains rather than equality because deletion actions carry a type suffix, for
        // example ACTION_NOTIFY_DELETED_drive.
        if (action != null && action.contains(ACTION_NOTIFY_DELETED)) {
            AnalyticsUtil.PushEvents.reportLocalPushCanceled(extraReminderType)
            return
        }
        AnalyticsUtil.PushEvents.reportLocalPushReceived(extraReminderType)

        // Without an action there is nothing to schedule, although the receipt has already been
        // reported.
        val reminderAction = intent.getStringExtra(EXTRA_REMINDER_ACTION) ?: return
        val type = intent.getStringExtra(EXTRA_REMINDER_TYPE)?.let {
            ReminderType.safeValueOf(it)
        } ?: ReminderType.DEPARTURE_TYPE
        WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequest.Builder(StartReminderWorker::class.java)
                        .setInputData(StartReminderWorker.createInputData(reminderAction, type))
                        .build())
    }

    companion object {

        const val ACTION_NOTIFY_DELETED = "ACTION_NOTIFY_DELETED"
        const val EXTRA_REMINDER_ACTION = "extra_reminder_action"
        const val EXTRA_REMINDER_TYPE = "extra_reminder_type"
        const val EXTRA_FROM_NOTIFICATION = "extra_from_notification"

        private const val REMINDER_TYPE_DEFAULT = "reminder"
        private const val REMINDER_TYPE_DRIVE = "drive"

        /**
         * Intents that differ only in extras count as equal for PendingIntent matching, so
         * non-departure types get their own action. For example, action "a" with rawValue "b"
         * becomes "a b".
         */
        private fun actionFor(reminderAction: String, type: ReminderType): String =
            if (type == ReminderType.DEPARTURE_TYPE) reminderAction else String.format("%s %s", reminderAction, type.rawValue)

        fun notificationIntent(context: Context, reminderAction: String, reminderType: ReminderType): Intent =
            Intent(context, ReminderReceiver::class.java)
                .setAction(actionFor(reminderAction, reminderType))
                .putExtra(EXTRA_REMINDER_ACTION, reminderAction)
                .putExtra(EXTRA_REMINDER_TYPE, reminderType.rawValue)
                .putExtra(EXTRA_FROM_NOTIFICATION, true)

        /**
         * The type extra is the plain "reminder" string, which onReceive passes straight to
         * analytics.
         */
        @JvmStatic
        fun reminderDeletedIntent(context: Context): Intent =
            Intent(context, ReminderReceiver::class.java).setPackage(context.packageName)
                .setAction(String.format("%s_%s", ACTION_NOTIFY_DELETED, REMINDER_TYPE_DEFAULT))
                .putExtra(EXTRA_REMINDER_TYPE, REMINDER_TYPE_DEFAULT)

        @JvmStatic
        fun driveDeletedIntent(context: Context): Intent =
            Intent(context, ReminderReceiver::class.java).setPackage(context.packageName)
                .setAction(String.format("%s_%s", ACTION_NOTIFY_DELETED, REMINDER_TYPE_DRIVE))
                .putExtra(EXTRA_REMINDER_TYPE, REMINDER_TYPE_DRIVE)
    }
}

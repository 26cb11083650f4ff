/*
 * Shows the notification for one stored reminder, found by the action and type that
 * createInputData packed into the work input. Arrival and departure reminders get an alarm
 * notification built from the ringer config for their type. Drive reminders fetch drive data for
 * the arrival station and show a drive notification, recording the display in Prefs and analytics.
 * When the reminder was found, it is deleted afterwards, and the work always reports success.
 * Every dependency is pulled lazily from the application component, so a run with missing input
 * resolves none of them.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.yandex.rasp.App
import ru.yandex.rasp.dagger.ApplicationComponent
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.interactors.DriveAppInteractor
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class StartReminderWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    private val applicationComponentLazy = lazy { App.from(context).applicationComponent }
    private val applicationComponent: ApplicationComponent get() = applicationComponentLazy.value

    private val reminderInteractorLazy = lazy { applicationComponent.reminderInteractor }
    private val reminderInteractor: ReminderInteractor get() = reminderInteractorLazy.value

    private val ringerConfigInteractorLazy = lazy { applicationComponent.reminderRingerConfigInteractor }
    private val reminderRingerConfigInteractor: ReminderRingerConfigInteractor
        get() = ringerConfigInteractorLazy.value

    private val notificationHelperLazy = lazy { applicationComponent.notificationHelper }
    private val notificationHelper: NotificationHelper get() = notificationHelperLazy.value

    private val driveAppInteractorLazy = lazy { applicationComponent.driveAppInteractor }
    private val driveAppInteractor: DriveAppInteractor get() = driveAppInteractorLazy.value

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.reminder.start.doWork", emptyMap<String, Any>());
        logStandbyBucket("StartReminderWorker")

        // These keys must match createInputData. If either value is missing, nothing is shown or
        // deleted and the work still succeeds.
        val action = inputData.getString(EXTRA_REMINDER_ACTION)
        val typeRaw = inputData.getString(EXTRA_REMINDER_TYPE)

        if (action != null && typeRaw != null) {
            // A type matched by none of the branches below skips the notification but still
            // reaches the delete call.
            val type = ReminderType.safeValueOf(typeRaw)
            when (type) {
                ReminderType.ARRIVAL_TYPE, ReminderType.DEPARTURE_TYPE -> {
                    val reminder = reminderInteractor.getReminder(action, type)
                    // A missing ringer config shows no alarm, but the reminder is still deleted
                    // below.
                    if (reminder != null) {
                        reminderRingerConfigInteractor.getConfig(type)
                            ?.let { notificationHelper.showAlarmNotification(reminder, it) }
                    } else {
                        // No stored reminder was found, so the work ends without calling
                        // deleteReminders.
                        return Result.success()
                    }
                }
                ReminderType.DRIVE_TYPE -> {
                    val reminderWithStation = reminderInteractor.getReminderWithStation(action, type)
                    if (reminderWithStation != null) {
                        // With the drive channel disabled, or no arrival station, nothing is
                        // shown, yet the reminder is still deleted.
                        if (notificationHelper.isDriveChannelEnabled) {
                            // Errors from the drive data request are only logged, so the reminder
                            // is still deleted and the work succeeds.
                            try {
                                if (reminderWithStation.arrivalStation != null) {
                                    driveAppInteractor.getDriveData(reminderWithStation.arrivalStation!!)?.let {
                                        notificationHelper.showDriveNotification(
                                            context,
                                            it
                                        )
                                        // Prefs and analytics are updated only when getDriveData
                                        // returned data and the notification was shown.
                                        Prefs.recordDriveFullPromoAdShown()
                                        AnalyticsUtil.DriveAdEvents.reportThreadAdNotificationShow()
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "YDrive's request error")
                            }
                        }
                    } else {
                        return Result.success()
                    }
                }
            }
            // The handled reminder is removed.
            reminderInteractor.deleteReminders(action, listOf(type))
        }

        // Success is returned on every path, so WorkManager never retries this reminder.
        return Result.success()
    }

    companion object {
        private const val EXTRA_REMINDER_ACTION = "extra_reminder_action"
        private const val EXTRA_REMINDER_TYPE = "extra_reminder_type"

        /**
         * The type is stored as rawValue, and doWork turns it back with ReminderType.safeValueOf.
         */
        fun createInputData(reminderAction: String, reminderType: ReminderType): Data =
            Data.Builder()
                .putString(EXTRA_REMINDER_ACTION, reminderAction)
                .putString(EXTRA_REMINDER_TYPE, reminderType.rawValue)
                .build()
    }
}

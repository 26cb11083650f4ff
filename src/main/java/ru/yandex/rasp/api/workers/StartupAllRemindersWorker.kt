/*
 * Walks every stored reminder once. Reminders with an alarm start time get their alarm scheduled
 * again through AlarmManagerSender; those without one are deleted. The work always reports
 * success.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.yandex.rasp.App
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.util.AlarmManagerSender
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

class StartupAllRemindersWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private val alarmManagerSenderLazy = lazy { App.from(context).applicationComponent.alarmManagerSender }
    private val alarmManagerSender: AlarmManagerSender get() = alarmManagerSenderLazy.value

    private val reminderInteractorLazy = lazy { App.from(context).applicationComponent.reminderInteractor }
    private val reminderInteractor: ReminderInteractor get() = reminderInteractorLazy.value

    override fun doWork(): Result {
        AnalyticsUtil.reportInternalEvent("worker.reminder.all.startup.doWork", emptyMap<String, Any>());
        logStandbyBucket("StartupAllRemindersWorker")
        var countRemoveReminder = 0
        for (reminder in reminderInteractor.allReminders) {
            // A reminder without a start time cannot be scheduled, so it is removed by its action
            // and type.
            if (reminder.alarmStartTime == null) {
                countRemoveReminder++
                reminderInteractor.deleteReminders(reminder.action, listOf(reminder.reminderType))
            } else {
                alarmManagerSender.scheduleReminder(
                    reminder.alarmStartTime!!,
                    reminder.action,
                    reminder.reminderType
                )
            }
            // This is logged inside the loop, so it prints the running count after each reminder,
            // not one total.
            Timber.d("countRemoveReminder = $countRemoveReminder")
        }
        return Result.success()
    }

    companion object
}

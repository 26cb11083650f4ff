/*
 * Checks that a boot broadcast restores the alarms of stored reminders; it runs under AppRunner
 * instead of the plain Robolectric runner. A reminder is scheduled and its alarm cancelled, so it
 * stays stored with no pending alarm. ACTION_BOOT_COMPLETED is then delivered by instantiating
 * each receiver that the package manager resolves for it and calling onReceive. The test polls
 * WorkManager for work tagged with StartupAllRemindersWorker's class name until some exists and
 * all of it has finished, for up to 20 seconds. It expects exactly one SUCCEEDED work and an alarm
 * again at the original time.
 */
package ru.yandex.rasp.util.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.AppRunner
import ru.yandex.rasp.api.workers.StartupAllRemindersWorker
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.Reminder.ReminderType

@RunWith(AppRunner::class)
class StartupReceiverTest {

    @Test
    fun bootSchedulesTheStoredRemindersAgain() {
        val app = RuntimeEnvironment.getApplication() as App
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        val alarmTime = System.currentTimeMillis() + 3_600_000
        app.applicationComponent.reminderInteractor.scheduleReminderAsync(Reminder("trip-1", "2026-12-15", "6001",
            "Moscow - Tver", "2026-12-15T10:00:00+03:00", "Tver", ReminderType.DEPARTURE_TYPE, "s9603093",
            "s2000006", "2026-12-15T10:00:00+03:00", alarmTime)).blockingAwait()
        // Cancelling the alarm leaves the reminder stored, so the final alarm check can only pass
        // if the boot path schedules it again.
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm()!!.operation)

        // As from the system, to each receiver the app's package declares for it: none of the search
        // library's, which need SearchLib.init (the app never calls it).
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // Each receiver is created from its class name with its no-argument constructor, so a
        // resolved receiver without one would make this loop throw.
        for (receiver in app.packageManager.queryBroadcastReceivers(boot, 0)) {
            val receiverClass = app.classLoader.loadClass(receiver.activityInfo.name)
            (receiverClass.getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, boot)
        }

        val workManager = WorkManager.getInstance(app)
        val tag = StartupAllRemindersWorker::class.java.name
        val deadline = System.currentTimeMillis() + 20_000
        var works = emptyList<WorkInfo>()
        // Keeps waiting while the list is empty or any work is unfinished; it stops on timeout,
        // and then the assertions below report the last states read.
        while (System.currentTimeMillis() < deadline && (works.isEmpty() || !works.all { it.state.isFinished })) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            works = workManager.getWorkInfosByTag(tag).get()
        }
        // Comparing with a one-element list also requires that exactly one work carries this tag.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), works.map { it.state })
        assertEquals(alarmTime, shadowOf(alarmManager).peekNextScheduledAlarm()!!.triggerAtTime)
    }
}

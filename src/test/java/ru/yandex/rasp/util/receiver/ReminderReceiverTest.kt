/*
 * Follows one departure reminder from scheduling to its notification. The reminder interactor
 * schedules it, which must leave an AlarmManager alarm at the reminder's alarm time. The Intent
 * wrapped by that alarm's PendingIntent is then handed straight to ReminderReceiver.onReceive. The
 * test polls the notification manager for id 1002 for up to 20 seconds, then checks that the text
 * names the route, that a tap opens AlarmClockActivity and that the reminder is no longer stored.
 */
package ru.yandex.rasp.util.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.ui.alarmclock.AlarmClockActivity

@RunWith(RobolectricTestRunner::class)
class ReminderReceiverTest {

    @Test
    fun firedReminderAlarmShowsTheAlarmNotification() {
        val app = RuntimeEnvironment.getApplication() as App
        val reminderInteractor = app.applicationComponent.reminderInteractor
        // One minute ahead, so the alarm time lies in the future when it is scheduled.
        val alarmTime = System.currentTimeMillis() + 60_000
        val reminder = Reminder("trip-1", "2026-12-15", "6001", "Moscow - Tver", "2026-12-15T10:00:00+03:00",
            "Tver", ReminderType.DEPARTURE_TYPE, "s9603093", "s2000006", "2026-12-15T10:00:00+03:00", alarmTime)
        reminderInteractor.scheduleReminderAsync(reminder).blockingAwait()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(alarmTime, alarm.triggerAtTime)

        // savedIntent is the Intent inside the alarm's PendingIntent, so the receiver gets what
        // the fired alarm would deliver.
        ReminderReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)

        val notificationManager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 20_000
        // Each pass idles the main looper to run posted work and sleeps 50 ms to let background
        // threads progress; after 20 seconds the !! below fails the test.
        while (notificationManager.getNotification(null, 1002) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val notification = notificationManager.getNotification(null, 1002)!!
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Moscow - Tver"))
        assertEquals(AlarmClockActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // Once the alarm has fired, no reminder may remain stored for this action and type.
        assertNull(reminderInteractor.getReminder(reminder.action, ReminderType.DEPARTURE_TYPE))
    }
}

/*
 * Checks the station feedback notification path. alarmManagerSender schedules a UGC notification
 * for a station one minute ahead, and the shadow AlarmManager fires that alarm. After the main
 * looper is idled, the notification manager must hold a notification with id 1019 and the station
 * id as its tag. Its title must be the ugc_notification_title string, and its tap intent must
 * carry the station id in extra_from_ugc_station_id.
 */
package ru.yandex.rasp.util.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.Station

@RunWith(RobolectricTestRunner::class)
class UgcReceiverTest {

    @Test
    fun firedStationFeedbackAlarmAsksAboutTheStation() {
        val app = RuntimeEnvironment.getApplication() as App
        val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
        val station = Station("2000006", "Belorussky", false)
        app.applicationComponent.alarmManagerSender.scheduleUgcNotification(station, System.currentTimeMillis() + 60_000, 0)

        // fireAlarm delivers the alarm's PendingIntent at once instead of waiting for the trigger
        // time.
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(station.id, 1019)!!
        assertEquals(app.getString(R.string.ugc_notification_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(station.id, shadowOf(notification.contentIntent).savedIntent.getStringExtra("extra_from_ugc_station_id"))
    }
}

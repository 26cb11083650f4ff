/*
 * Robolectric test of the car-sharing alarm before arrival, run against a RaspServerStandIn and a
 * DriveServerStandIn whose URL is stored in Prefs as the drive host. It selects zone 2, waits for
 * its stations and the drive promo flag, and schedules an arrival reminder through
 * reminderInteractor. In the shadow AlarmManager it finds the alarm set 5 minutes before arrival
 * and fires it by calling ReminderReceiver directly. YDriveActivity is then opened from the
 * resulting notification's content intent, and its texts and close button are checked. Both
 * servers start with the test instance and shut down after the test.
 */
package ru.yandex.rasp.ui.ydrive

import android.app.AlarmManager
import android.app.NotificationManager
import android.widget.TextView
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.stub.server.DriveServerStandIn
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.receiver.ReminderReceiver

@RunWith(RobolectricTestRunner::class)
class YDriveActivityTest {

    private val server = RaspServerStandIn().start(0)
    private val drive = DriveServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIns() {
        StandInNetwork.connect(server)
        // The app's drive requests go to this server's URL.
        Prefs.setCurrentDriveHost(drive.url)
    }

    @After
    fun stop() {
        server.shutdown()
        drive.shutdown()
    }

    @Test
    fun theCarSharingAlarmBeforeArrivalOpensTheOfferOfCarsAtTheStation() {
        // the server's settings switch the car-sharing promo on; two cars wait at Strelna
        server.driveIntegration = true
        drive.cars += DriveServerStandIn.Car(59.8506, 30.0380, "yandexdrive://cars/1")
        drive.cars += DriveServerStandIn.Car(59.8504, 30.0376, "yandexdrive://cars/2")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Zone 2 appears in the DAO only some time after MainActivity starts, so setZone waits for
        // it.
        idleUntil { DaoProvider.getInstance().zoneDao.findById(2L) != null }
        val app = App.from(main)
        app.applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(2L), 2L)
        // Also waiting on Prefs.hasDrivePromo makes sure the driveIntegration setting has reached
        // the app before the reminder is scheduled.
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Стрельна", 2L, true, 10).isNotEmpty() && Prefs.hasDrivePromo }

        // an arrival alarm at Strelna, set on the trip's screen; the car-sharing alarm comes 5 minutes before it
        val now = OffsetDateTime.now(ZoneOffset.ofHours(3)).withNano(0)
        // 40 × 60,000 = 2,400,000 ms, so the arrival alarm is 40 minutes from now.
        val arrivalAlarm = System.currentTimeMillis() + 40 * 60_000
        // Departure five minutes from now, passed for both departure fields of the Reminder.
        val departure = now.plusMinutes(5).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        app.applicationComponent.reminderInteractor.scheduleReminderAsync(Reminder("6101_spb", "arrival", "6101",
            "Санкт-Петербург — Новый Петергоф", departure, "Стрельна", ReminderType.ARRIVAL_TYPE, "203920", "203705",
            departure, arrivalAlarm)).blockingAwait()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // single fails unless exactly one alarm triggers at arrivalAlarm − 300,000 ms, i.e. 35
        // minutes from now.
        val driveAlarm = alarms.single { it.triggerAtTime == arrivalAlarm - 5 * 60_000 }

        // Instead of advancing time, the receiver gets the intent saved in the alarm's
        // PendingIntent.
        ReminderReceiver().onReceive(app, shadowOf(driveAlarm.operation).savedIntent)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notification 1003 with a null tag must appear within the wait; on failure the message
        // lists the requests the drive server got.
        assertTrue(drive.requests.toString(), idleUntil(20) { notifications.getNotification(null, 1003) != null })

        val offer = Robolectric.buildActivity(YDriveActivity::class.java,
            shadowOf(notifications.getNotification(null, 1003).contentIntent).savedIntent).setup().get()
        // A condition that never holds runs the wait to its end, giving the offer screen time to
        // fill its views before they are read.
        idleUntil(1) { false }
        // the stand-in's stations have no genitive title, so the app falls back to the plain one
        assertEquals("Яндекс.Драйв у Стрельна", offer.findViewById<TextView>(R.id.driveTitle).text.toString())
        assertEquals(offer.getString(R.string.drive_app_not_installed_subtitle_2), offer.findViewById<TextView>(R.id.driveSubtitle).text.toString())
        assertEquals(offer.getString(R.string.drive_app_not_installed_button_text), offer.findViewById<TextView>(R.id.driveActionBtn).text.toString())
        offer.findViewById<TextView>(R.id.driveCloseBtn).performClick()
        // The close button must finish the offer screen.
        assertTrue(offer.isFinishing)
    }
}

/*
 * Tests trip reminders end to end. openReminders brings a trip screen to its reminders sheet, and
 * a test then flips one row's switch. reminderAlarm finds the scheduled alarm in the shadow
 * AlarmManager. The arrival test fires that alarm and follows the notification into
 * AlarmClockActivity, and the departure test checks the alarm's trigger time after a time is
 * chosen in the picker. Order matters: zone and stations must be stored before the trip opens, and
 * exact alarms must be allowed before the screen is built.
 */
package ru.yandex.rasp.ui.thread

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.alarmclock.AlarmClockActivity
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.receiver.ReminderReceiver

@RunWith(RobolectricTestRunner::class)
class TripReminderTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun arrivalReminderSetOnATripRingsWithTheAlarmScreen() {
        val (screen, reminders) = openReminders()
        // Index 1 is the arrival row this test is about; the departure test uses index 0. Clicking
        // the switch is what asks the app to schedule the alarm.
        reminders.getChildAt(1).findViewById<SwitchCompat>(R.id.switchView).performClick()

        val alarmManager = shadowOf(screen.getSystemService(AlarmManager::class.java))
        idleUntil { reminderAlarm(screen) != null }
        // the phone lies locked when the reminder rings
        shadowOf(screen.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // fireAlarm delivers the alarm's PendingIntent as if its time had come, so
        // ReminderReceiver runs without the clock moving. The !! holds because the wait above ends
        // only once exactly one matching alarm exists.
        alarmManager.fireAlarm(reminderAlarm(screen)!!)
        val notifications = shadowOf(screen.getSystemService(NotificationManager::class.java))
        // The notification is polled by id rather than read once, so work started by the receiver
        // has time to post it. Its text must name the stop, which ties it to this trip.
        idleUntil { notifications.getNotification(null, 1002) != null }
        val notification = notifications.getNotification(null, 1002)!!
        assertTrue(notification.extras.toString(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Пушкино"))
        // The notification's content intent is built into an activity, as a tap on the
        // notification would launch it. The screen's texts are searched with any, because the stop
        // name may sit inside a longer line.
        val alarmScreen = Robolectric.buildActivity(AlarmClockActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        assertTrue(texts(alarmScreen.findViewById(android.R.id.content)).toString(),
            texts(alarmScreen.findViewById(android.R.id.content)).any { it.contains("Пушкино") })
    }

    @Test
    fun departureReminderRingsAtTheTimeSetInItsPicker() {
        val (screen, reminders) = openReminders()
        reminders.getChildAt(0).findViewById<SwitchCompat>(R.id.switchView).performClick()
        val sheet = fragment(screen, "ContainerDialogFragment")!!
        idleUntil(3) { sheet.childFragmentManager.findFragmentByTag("TimePickerDialogFragment")?.view?.isShown == true }
        val picker = sheet.childFragmentManager.findFragmentByTag("TimePickerDialogFragment")!!.requireView()
        // an hour is the picker's first choice; the person adds a quarter of an hour
        picker.findViewById<NumberPicker>(R.id.minutes_picker).value = 16
        picker.findViewById<View>(R.id.done).performClick()

        idleUntil { reminderAlarm(screen) != null }
        // The expected trigger is tomorrow at 10:05 in RaspServerStandIn.ZONE minus the 75 minutes
        // chosen, that is 08:50 that day. It is compared in epoch milliseconds, so a zone mismatch
        // fails the test.
        val departure = LocalDate.now(RaspServerStandIn.ZONE).plusDays(1).atTime(10, 5).atZone(RaspServerStandIn.ZONE)
        assertEquals(departure.minusMinutes(75).toInstant().toEpochMilli(), reminderAlarm(screen)!!.triggerAtMs)
    }

    /** The trip screen of tomorrow's 10:05 train to Pushkino, and its reminders sheet's rows. */
    private fun openReminders(): Pair<TripThreadActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for zone 1 to be stored, because setZone below needs the loaded zone object and
        // not only its id.
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        // The station search is polled until it returns rows, which shows the zone's stations are
        // stored before the trip screen needs them.
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }
        val day = LocalDate.now(RaspServerStandIn.ZONE).plusDays(1)
        // The date is midnight tomorrow in ZONE, and the departure string is 10:05 on the same
        // day, so the departure is still in the future when reminders are set.
        TripThreadActivity.start(main, "195506", "195401", "6007_moscow", "6007",
            Date.from(day.atStartOfDay(RaspServerStandIn.ZONE).toInstant()), null, null, "${day}T10:05:00+03:00",
            null, null, null, null, null, null, null, null, null)
        // the person has let the app ring at exact times
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val screen = Robolectric.buildActivity(TripThreadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val remind = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_remind)
        idleUntil { remind.isVisible }

        // first the app asks for full-screen reminders; the person answers "later" and taps again
        remind.actionView!!.performClick()
        idleUntil(3) { fragment(screen, "AskForFullscreenNotificationPermissionDialog")?.dialog?.isShowing == true }
        (fragment(screen, "AskForFullscreenNotificationPermissionDialog")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Waiting until the dialog fragment is gone keeps the second tap from landing on the
        // dialog that is still closing; that tap should open the reminders sheet.
        idleUntil(3) { fragment(screen, "AskForFullscreenNotificationPermissionDialog") == null }
        remind.actionView!!.performClick()
        idleUntil(3) { fragment(screen, "ContainerDialogFragment") != null }
        // The rows live in the dialog's own window, so they are found through dialog!! and not
        // through the activity's views.
        val reminders = fragment(screen, "ContainerDialogFragment")!!.dialog!!.findViewById<RecyclerView>(R.id.dialogRecyclerView)
        idleUntil { texts(reminders).any { it.contains("Пушкино") } }
        return screen to reminders
    }

    /**
     * Returns the one alarm whose PendingIntent targets ReminderReceiver. singleOrNull gives null
     * when there are no such alarms or more than one, so other alarms are ignored and a duplicate
     * reminder keeps the waits from passing.
     */
    private fun reminderAlarm(screen: TripThreadActivity) = shadowOf(screen.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .singleOrNull { shadowOf(it.operation).savedIntent.component?.className == ReminderReceiver::class.java.name }

    /**
     * The nullable cast turns a missing tag into null for the polling lambdas instead of an
     * exception.
     */
    private fun fragment(screen: TripThreadActivity, tag: String) = screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
}

/*
 * Exercises the alarm clock list reached from the main screen's settings page. A reminder
 * scheduled through the reminder interactor must show as a row, and the toolbar's settings action
 * must open a ContainerDialogFragment sheet. A departure ringer change must be stored and shown
 * again on reopening. openAlarmClocks is the shared entry: it builds the main screen, jumps the
 * pager to settings, clicks the alarm clocks row and builds the activity from the recorded intent.
 */
package ru.yandex.rasp.ui.alarmclock

import android.graphics.Rect
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.dialog.ContainerDialogFragment
import ru.yandex.rasp.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class AlarmClockListActivityTest {

    @Test
    fun settingsAlarmClocksListTheSetReminder() {
        val app = RuntimeEnvironment.getApplication() as App
        // The alarm time is now plus 3,600,000 ms, one hour ahead. blockingAwait holds the test
        // until scheduling completes, before the screen opens.
        app.applicationComponent.reminderInteractor.scheduleReminderAsync(Reminder("trip-1", "2026-12-15", "6001",
            "Moscow - Tver", "2026-12-15T10:00:00+03:00", "Tver", ReminderType.DEPARTURE_TYPE, "s9603093",
            "s2000006", "2026-12-15T10:00:00+03:00", System.currentTimeMillis() + 3_600_000)).blockingAwait()
        val screen = openAlarmClocks()
        val alarms = screen.findViewById<RecyclerView>(R.id.alarmClockList)
        // the list is on the screen under the toolbar, where a person sees its rows
        assertTrue(idleUntil { alarms.getGlobalVisibleRect(Rect()) })
        // The list's texts are the failure message, so a miss shows which rows the list did hold.
        assertTrue(texts(alarms).toString(), texts(alarms).any { it.contains("Moscow - Tver") })
    }

    @Test
    fun theToolbarsSettingsOpenTheRingerSettings() {
        val screen = openAlarmClocks()
        val settings = ArrayList<View>()
        // The settings action is found by its visible text within the toolbar. single() fails if
        // none or more than one view matches.
        screen.findViewById<Toolbar>(R.id.toolbar).findViewsWithText(settings, "Настройки", View.FIND_VIEWS_WITH_TEXT)

        settings.single().performClick()

        // The sheet is attached to a child fragment manager of one of the activity's fragments, so
        // each top-level fragment's children are searched.
        assertTrue(idleUntil(3) { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { it is ContainerDialogFragment && it.dialog?.isShowing == true } })
    }

    @Test
    fun theDepartureRingerSettingsKeepAChange() {
        val screen = openAlarmClocks()
        val settings = ArrayList<View>()
        screen.findViewById<Toolbar>(R.id.toolbar).findViewsWithText(settings, "Настройки", View.FIND_VIEWS_WITH_TEXT)
        settings.single().performClick()
        idleUntil(3) { ringerSheet(screen)?.dialog?.isShowing == true }
        val sheet = ringerSheet(screen)!!.dialog!!
        // Waits for the departure row's text, taps the list's first row and waits for the vibrate
        // switch to show. It runs twice on the same dialog, before and after the change.
        val openDeparture = {
            idleUntil(3) { sheet.findViewById<RecyclerView>(R.id.dialogRecyclerView)?.let { texts(it).any { text -> text.contains("Напоминание об отправлении") } } == true }
            sheet.findViewById<RecyclerView>(R.id.dialogRecyclerView).getChildAt(0).performClick()
            assertTrue(idleUntil(3) { sheet.findViewById<View>(R.id.ringerConfigVibrateSwitch)?.isShown == true })
        }

        openDeparture()
        sheet.findViewById<SwitchCompat>(R.id.ringerConfigVibrateSwitch).isChecked = false
        sheet.findViewById<SeekBar>(R.id.ringerConfigVolumeSeekBar).progress = 3
        // After back, the interactor's stored departure config is polled for up to three seconds
        // until its volume reads 3. Vibration is checked only once that holds.
        sheet.onBackPressed()

        // the next departure alarm reads the stored row
        val interactor = (RuntimeEnvironment.getApplication() as App).applicationComponent.reminderRingerConfigInteractor
        assertTrue(idleUntil(3) { interactor.getConfig(ReminderType.DEPARTURE_TYPE)?.volume == 3 })
        assertFalse(interactor.getConfig(ReminderType.DEPARTURE_TYPE)!!.vibrateEnabled)
        openDeparture()
        idleUntil(3) { sheet.findViewById<SeekBar>(R.id.ringerConfigVolumeSeekBar).progress == 3 }
        assertFalse(sheet.findViewById<SwitchCompat>(R.id.ringerConfigVibrateSwitch).isChecked)
        assertEquals(3, sheet.findViewById<SeekBar>(R.id.ringerConfigVolumeSeekBar).progress)
    }

    /**
     * Returns the first ContainerDialogFragment among the children of the activity's fragments, or
     * null while none is attached, so callers can poll it.
     */
    private fun ringerSheet(screen: AlarmClockListActivity) = screen.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ContainerDialogFragment>().firstOrNull()

    private fun openAlarmClocks(): AlarmClockListActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With smooth scrolling off, the pager jumps straight to the settings page. The wait below
        // then holds until the alarm clocks row is shown.
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        idleUntil { main.findViewById<View>(R.id.fragment_preference_alarm_clocks)?.isShown == true }

        main.findViewById<View>(R.id.fragment_preference_alarm_clocks).performClick()

        return Robolectric.buildActivity(AlarmClockListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }
}

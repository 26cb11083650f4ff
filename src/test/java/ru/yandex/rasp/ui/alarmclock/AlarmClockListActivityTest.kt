package ru.yandex.rasp.ui.alarmclock

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
        app.applicationComponent.reminderInteractor.scheduleReminderAsync(Reminder("trip-1", "2026-12-15", "6001",
            "Moscow - Tver", "2026-12-15T10:00:00+03:00", "Tver", ReminderType.DEPARTURE_TYPE, "s9603093",
            "s2000006", "2026-12-15T10:00:00+03:00", System.currentTimeMillis() + 3_600_000)).blockingAwait()
        val screen = openAlarmClocks()
        val alarms = screen.findViewById<RecyclerView>(R.id.alarmClockList)
        // the list is on the screen under the toolbar, where a person sees its rows
        assertTrue(idleUntil { alarms.getGlobalVisibleRect(Rect()) })
        assertTrue(texts(alarms).toString(), texts(alarms).any { it.contains("Moscow - Tver") })
    }

    @Test
    fun theToolbarsSettingsOpenTheRingerSettings() {
        val screen = openAlarmClocks()
        val settings = ArrayList<View>()
        screen.findViewById<Toolbar>(R.id.toolbar).findViewsWithText(settings, "Настройки", View.FIND_VIEWS_WITH_TEXT)

        settings.single().performClick()

        assertTrue(idleUntil(3) { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { it is ContainerDialogFragment && it.dialog?.isShowing == true } })
    }

    private fun openAlarmClocks(): AlarmClockListActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        idleUntil { main.findViewById<View>(R.id.fragment_preference_alarm_clocks)?.isShown == true }

        main.findViewById<View>(R.id.fragment_preference_alarm_clocks).performClick()

        return Robolectric.buildActivity(AlarmClockListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }
}

/*
 * Robolectric test that the widget row in the main screen's settings opens
 * WidgetPreferencesActivity for a placed widget, and that the theme chosen there is stored once
 * the screen pauses. Before the test, RxJava is hooked as in WidgetCreationActivityTest. Each
 * scheduled task prepares a Looper on its thread if it has none, and new-thread work is sent to
 * the single scheduler. @After resets all RxJava hooks.
 */
package ru.yandex.rasp.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.widget.WidgetPreferences
import ru.yandex.rasp.data.model.widget.WidgetTheme
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.widget.FavoriteWidgetProvider

@RunWith(RobolectricTestRunner::class)
class WidgetPreferencesActivityTest {

    /** As in WidgetCreationActivityTest: the widget's views are applied on one worker thread here. */
    @Before
    fun giveWorkerThreadsALooper() {
        // The handler wraps every task scheduled through RxJava, so the looper check runs on the
        // thread that executes it, not the one that schedules it.
        RxJavaPlugins.setScheduleHandler { task ->
            Runnable {
                // Looper.prepare throws when the thread already has a looper, so it runs only when
                // myLooper is null; the looper then stays with that thread for later tasks.
                if (Looper.myLooper() == null) Looper.prepare()
                task.run()
            }
        }
        // Every newThread() request gets Schedulers.single(), so widget updates run one after
        // another on one thread.
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.single() }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun theSettingsWidgetRowOpensThePlacedWidgetAndADarkBackgroundSticksOnLeaving() {
        val app = RuntimeEnvironment.getApplication()
        // Binds widget id 9 to FavoriteWidgetProvider in the shadow AppWidgetManager, so the
        // settings see a placed widget.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(9, ComponentName(app, FavoriteWidgetProvider::class.java))
        DaoProvider.getInstance().widgetPreferencesDao.insert(WidgetPreferences(255, WidgetTheme.LIGHT, 9))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // false skips the smooth scroll, so the settings page is current at once.
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        // the row takes a click once the settings know a widget is placed
        idleUntil(5) { main.findViewById<View>(R.id.fragment_widget_preferences)?.hasOnClickListeners() == true }

        main.findViewById<View>(R.id.fragment_widget_preferences).performClick()
        val screen = Robolectric.buildActivity(WidgetPreferencesActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleUntil(5) { screen.get().findViewById<View>(R.id.preference_widget_theme)?.isShown == true }
        screen.get().findViewById<View>(R.id.preference_widget_theme).performClick()
        // Leaving the screen is simulated by pausing it; the theme is expected in the DAO only
        // after this.
        screen.pause()

        // The DAO is polled since the write may land after pause returns; assertEquals(true, …)
        // fails when the wait ends without DARK.
        assertEquals(true, idleUntil(5) { DaoProvider.getInstance().widgetPreferencesDao.findByWidgetId(9).theme == WidgetTheme.DARK })
    }
}

package ru.yandex.rasp.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.plugins.RxJavaPlugins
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

    /** The saved settings redraw the widget on a worker thread, which then needs a looper. */
    @Before
    fun giveWorkerThreadsALooper() = RxJavaPlugins.setScheduleHandler { task ->
        Runnable {
            if (Looper.myLooper() == null) Looper.prepare()
            task.run()
        }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun aThemeChangedInTheSettingsIsKeptForThePlacedWidget() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, ComponentName(app, FavoriteWidgetProvider::class.java))
        val widgets = DaoProvider.getInstance().widgetPreferencesDao
        widgets.insert(WidgetPreferences(255, WidgetTheme.LIGHT, 7))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        idleUntil { main.findViewById<View>(R.id.fragment_widget_preferences)?.hasOnClickListeners() == true }

        main.findViewById<View>(R.id.fragment_widget_preferences).performClick()
        val settings = Robolectric.buildActivity(WidgetPreferencesActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleUntil(5) { settings.get().findViewById<View>(R.id.preference_widget_theme) != null }
        settings.get().findViewById<View>(R.id.preference_widget_theme).performClick()
        settings.pause()

        idleUntil(5) { widgets.findByWidgetId(7).theme == WidgetTheme.DARK }
        assertEquals(WidgetTheme.DARK, widgets.findByWidgetId(7).theme)
    }
}

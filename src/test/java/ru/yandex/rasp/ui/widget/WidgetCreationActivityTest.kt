package ru.yandex.rasp.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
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
import ru.yandex.rasp.data.model.widget.WidgetTheme
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.widget.FavoriteWidgetProvider

@RunWith(RobolectricTestRunner::class)
class WidgetCreationActivityTest {

    /**
     * A launcher applies a widget's views on its own main thread; Robolectric's widget host applies
     * them on the thread that updates the widget, here a worker thread, which then needs a looper.
     * The widget's updates (the only new-thread work) take one thread, as the launcher's: two
     * applying at once race in the framework's RemoteViewsAdapter, which starts one shared thread.
     */
    @Before
    fun giveWorkerThreadsALooper() {
        RxJavaPlugins.setScheduleHandler { task ->
            Runnable {
                if (Looper.myLooper() == null) Looper.prepare()
                task.run()
            }
        }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.single() }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun placingTheWidgetStoresTheChosenThemeAndHandsItsIdBack() {
        val app = RuntimeEnvironment.getApplication()
        // the launcher binds the new widget's id before it opens the configuration screen
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(9, ComponentName(app, FavoriteWidgetProvider::class.java))
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9)
        configure.setClassName(app, app.packageManager.resolveActivity(configure, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(WidgetCreationActivity::class.java, configure).setup().get()
        idleUntil { screen.findViewById<View>(R.id.preferences_widget_create_button) != null }

        screen.findViewById<View>(R.id.preference_widget_theme).performClick()
        screen.findViewById<View>(R.id.preferences_widget_create_button).performClick()
        idleUntil { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(9, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(WidgetTheme.DARK, DaoProvider.getInstance().widgetPreferencesDao.findByWidgetId(9).theme)
    }
}

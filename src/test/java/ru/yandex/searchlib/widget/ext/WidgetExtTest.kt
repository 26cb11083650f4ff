/*
 * Tests the search widget extension under Robolectric. The first test gives the app clids in its
 * meta-data, initialises SearchLib with a widget auto-install component and creates a WidgetExt
 * widget. It runs scheduled jobs until the search line shows the search hint, then clicks the line
 * and follows the intents through LaunchActivity to SearchPopupActivity. The other two tests write
 * per-widget switches for widget id 7 with WidgetPreferences and read them back through
 * WidgetSettingsImpl and FilteredWidgetTrendSettings. runScheduledJobs plays the system
 * scheduler's part by running every pending job in a new WidgetJobService.
 */
package ru.yandex.searchlib.widget.ext

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.searchlib.IdsProvider
import ru.yandex.searchlib.LaunchActivity
import ru.yandex.searchlib.SearchLib
import ru.yandex.searchlib.SearchLibConfiguration
import ru.yandex.searchlib.SplashConfig
import ru.yandex.searchlib.StatEventReporter
import ru.yandex.searchlib.TrendConfig
import ru.yandex.searchlib.informers.InformersRetriever
import ru.yandex.searchlib.search.SearchPopupActivity
import ru.yandex.searchlib.widget.WidgetAutoInstallComponent

@RunWith(RobolectricTestRunner::class)
class WidgetExtTest {

    @Test
    fun widgetShowsTheSearchLineAndItsTapOpensTheSearchPopup() {
        val app = RuntimeEnvironment.getApplication()
        // The host app's clids, which the library reads from the application's meta-data.
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = (appInfo.metaData ?: Bundle()).apply { putString("ru.yandex.searchplugin.clids", "A101,B102,C103,D104,E105") }
        SearchLib.init(app, object : StatEventReporter {
            override fun reportEvent(event: String, params: Map<String, Any>?) {}
            override fun reportError(message: String, error: Throwable?) {}
        }, SearchLibConfiguration.Builder()
            .setIdsProvider(IdsProvider.EMPTY)
            .setMainInformersRetrieverFactory { _, _, _, _, _, _, _, _, _ -> InformersRetriever.EMPTY }
            .useDefaultSearchUi(app)
            .addWidgetComponents(WidgetAutoInstallComponent(WidgetExtInfoProvider(), object : SplashConfig {
                override fun getSplashTimeout() = 0
                override fun getSplashMinDuration() = 0
                override fun getSplashIconRes() = 0
            }))
            .build())

        val widgets = AppWidgetManager.getInstance(app)
        val widgetId = shadowOf(widgets).createWidget(WidgetExt::class.java, R.layout.searchlib_widget)
        val hint = app.getString(R.string.searchlib_searchline_hint_search_in_yandex)
        var searchLine = shadowOf(widgets).getViewFor(widgetId).findViewById<TextView>(R.id.searchlib_search_line_text)
        // Each of up to 100 passes runs pending jobs, then fetches the widget's view again, since
        // an update may have replaced it, and stops once the text equals the hint.
        for (attempt in 1..100) {
            runScheduledJobs(app)
            searchLine = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.searchlib_search_line_text)
            if (searchLine.text.toString() == hint) break
            Thread.sleep(50)
        }
        assertEquals(hint, searchLine.text.toString())

        shadowOf(widgets).getViewFor(widgetId).findViewById<View>(R.id.searchlib_search_line).performClick()
        // Robolectric records each started activity intent; this takes one off that record, so the
        // click's intent is the one checked.
        val deepLink = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, deepLink.component?.className)
        // LaunchActivity is built from that same intent, so it handles the click's deep link.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, deepLink).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup intent is looked for on the activity first, then on the application.
        val popup = shadowOf(launch).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SearchPopupActivity::class.java.name, popup.component?.className)
    }

    @Test
    fun searchLineSwitchHidesTheSearchLineAndLeavesTheTheme() {
        val app = RuntimeEnvironment.getApplication()
        // Only the search line switch of widget 7 is written; the theme is never set, so dark is
        // the default WidgetSettingsImpl reports.
        WidgetPreferences.setSearchlineEnabled(app, 7, false)
        val settings = WidgetSettingsImpl(7)
        assertFalse(settings.isSearchLineEnabled(app))
        assertTrue(settings.isDarkTheme(app))
    }

    @Test
    fun trendSwitchTurnsTheWidgetTrendOffWhilePersonalCollectionsStayOn() {
        val app = RuntimeEnvironment.getApplication()
        WidgetPreferences.setTrendEnabled(app, 7, false)
        WidgetPreferences.setPersonalCollectionsEnabled(app, 7, true)
        val settings = WidgetSettingsImpl(7)
        assertFalse(settings.isTrendEnabled(app))
        // TrendConfig allows trends here, yet the filtered settings report the trend off,
        // following the widget's own switch even though personal collections are on.
        assertFalse(FilteredWidgetTrendSettings(app, settings, TrendConfig { true }).isTrendEnabled)
    }

    /** Runs the widget's scheduled jobs the way the system's job scheduler would start them. */
    private fun runScheduledJobs(context: Context) {
        // Drains first so that jobs scheduled by queued main-thread work are pending before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val scheduler = context.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs) {
            // Cancelling before running takes the job off the pending list, so a later pass runs
            // only jobs scheduled since.
            scheduler.cancel(job.id)
            val service = Robolectric.buildService(WidgetJobService::class.java).create().get()
            // The parameters carry only the job's id and extras, and each job gets a fresh service
            // instance.
            service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0,
                false, false, false, null, null, null))
        }
        // Runs what the jobs posted to the main thread before the caller reads the widget.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

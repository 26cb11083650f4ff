/*
 * Drives the library end to end under Robolectric: it starts it with a widget against
 * InformersServerStandIn, switches the notification bar on, restarts it and asks for an informers
 * update. It then polls for up to 30 seconds until the expanded bar shows the server's weather and
 * traffic. On each pass it runs pending scheduled jobs, drains the main looper, inflates the
 * newest posted notification's big content view into a throwaway FrameLayout and reads two text
 * views.
 */
package ru.yandex.searchlib.notification

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.searchlib.R
import ru.yandex.searchlib.SearchLibInternalCommon
import ru.yandex.searchlib.informers.main.homeapi.runScheduledJobs
import ru.yandex.searchlib.informers.main.homeapi.startLibraryWithWidget
import ru.yandex.searchlib.stub.server.InformersServerStandIn

@RunWith(RobolectricTestRunner::class)
class NotificationBarTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own server, which
     * stopServer shuts down afterwards.
     */
    private val server = InformersServerStandIn().start(0)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun barShowsWeatherAndTrafficFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        startLibraryWithWidget(app, server)
        // What the bar splash's accept button does.
        SearchLibInternalCommon.getNotificationPreferences().edit()
            .setNotificationEnabled(SearchLibInternalCommon.getClidManager(), true, 0).apply()
        NotificationStarterHelper.restartNotification(app)
        SearchLibInternalCommon.updateInformers()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var bar: View? = null
        var temperature = ""
        var jams = ""
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            runScheduledJobs(app)
            // Runs what the jobs posted to the main thread, so the notification they update is
            // posted before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            // The expanded bar: the collapsed one shows the search line only.
            bar = notifications.allNotifications.lastOrNull()?.bigContentView?.apply(app, FrameLayout(app))
            temperature = bar?.findViewById<TextView>(R.id.yandex_bar_weather_temperature)?.text?.toString() ?: ""
            jams = bar?.findViewById<TextView>(R.id.yandex_bar_traffic_value)?.text?.toString() ?: ""
            // This check is looser than the asserts below: a temperature of "13°" would end the
            // loop yet fail the regex, and the asserts then report that text.
            if (temperature.contains("3") && jams.startsWith("7")) break
            Thread.sleep(50)
        }

        assertTrue(notifications.allNotifications.toString(), bar != null)
        // Exactly one leading sign (hyphen, U+2212 minus or U+2013 en dash), then 3, then no more
        // digits: "−3°" passes, while "3°" and "-30" fail.
        assertTrue(temperature, temperature.matches(Regex("[-\u2212\u2013]3\\D*")))
        assertTrue(jams, jams.startsWith("7"))
    }
}

/*
 * Runs the same polling flow as the plain bar test, but first stores the "dark_rounded" bar style
 * in the app's "<package>.preferences" file. It checks only that the expanded bar's traffic value
 * begins with "7". The loop ends on that value or after 30 seconds, and on failure the assertion
 * prints every posted notification.
 */
package ru.yandex.searchlib.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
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
class RoundedNotificationBarTest {

    private val server = InformersServerStandIn().start(0)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun roundedBarShowsTheTrafficLevelFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The bar style as the library's synchronised bar settings keep it (NotificationPreferences.getBarStyle).
        app.getSharedPreferences("${app.packageName}.preferences", Context.MODE_PRIVATE).edit()
            .putString("bar_style", "dark_rounded").commit()
        // commit() writes synchronously, so the style is already in the file before the library
        // starts.
        startLibraryWithWidget(app, server)
        SearchLibInternalCommon.getNotificationPreferences().edit()
            .setNotificationEnabled(SearchLibInternalCommon.getClidManager(), true, 0).apply()
        NotificationStarterHelper.restartNotification(app)
        SearchLibInternalCommon.updateInformers()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var jams = ""
        val deadline = System.currentTimeMillis() + 30_000
        // The condition is checked before each pass, so once the value arrives the loop stops
        // without another sleep.
        while (System.currentTimeMillis() < deadline && !jams.startsWith("7")) {
            runScheduledJobs(app)
            shadowOf(Looper.getMainLooper()).idle()
            // This is null when nothing is posted yet or the notification has no expanded view;
            // the empty text then keeps the loop going.
            val bar = notifications.allNotifications.lastOrNull()?.bigContentView?.apply(app, FrameLayout(app))
            jams = bar?.findViewById<TextView>(R.id.yandex_bar_traffic_value)?.text?.toString() ?: ""
            Thread.sleep(50)
        }

        assertTrue(notifications.allNotifications.toString(), jams.startsWith("7"))
    }
}

/*
 * Robolectric test that the app reports connectivity changes while open. SplashActivity starts
 * with an active network that has no transport. Wi-Fi capabilities are then swapped in and the
 * CONNECTIVITY_CHANGE broadcast is sent. Two "internal_network-availability.connected" events are
 * expected, false then true, in that order.
 */
package ru.yandex.rasp.util

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import io.appmetrica.analytics.ReportedEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.yandex.rasp.ui.SplashActivity

@RunWith(RobolectricTestRunner::class)
class NetworkAvailabilityManagerTest {

    @Test
    fun aConnectivityChangeWhileTheAppIsOpenIsNoticed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities with no transport make the starting state disconnected, which yields the
        // first, false event.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idling the main looper runs the posted start-up work, so the first event is recorded
        // before the network changes.
        shadowOf(Looper.getMainLooper()).idle()

        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // The broadcast makes the app look again at the capabilities set on the line above.
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()

        // Compared as a list, so both the count and the order of the events matter.
        assertEquals(listOf("{isConnected=false}", "{isConnected=true}"),
            ReportedEvent.getByName("internal_network-availability.connected").map { it.value })
    }
}

package ru.yandex.rasp.stub.server

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.yandex.rasp.App

/**
 * Points the running app at a started [RaspServerStandIn] the way the debug menu's host switch
 * does, and gives the device a validated network, so that WorkManager runs the app's network
 * workers (Robolectric's default network is connected but not validated).
 */
object StandInNetwork {

    fun connect(server: RaspServerStandIn) {
        val app = RuntimeEnvironment.getApplication()
        App.from(app).applicationComponent.exportHostProvider.setCurrentHost(server.url)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /**
     * Runs the main looper, frames included, until [done] holds, while background work (workers,
     * Rx) goes on.
     */
    fun idleUntil(seconds: Int = 15, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    /** The texts a person sees in [view], a list laid out on a phone-sized screen first. */
    fun texts(view: View): List<String> {
        if (view is RecyclerView || view is AbsListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}

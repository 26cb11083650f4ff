package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.yandex.passport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.passport.standin.PassportBackendStandIn
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import ru.yandex.rasp.util.am.initPassportAt
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BouncerSlabsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * With no backend listening, the sign-in screen shows the bouncer's error slab with the
     * failure, and its close button ends the screen as cancelled.
     */
    @Test
    fun unreachableBackendShowsTheErrorSlabAndItsCloseButtonCancels() {
        initPassportAt(context, "http://127.0.0.1:1/")
        val login = signIn("ivan.petrov", "secret")

        waitFor { login.findViewById<TextView>(R.id.passport_error_slab_details)?.text?.startsWith("Error(network") == true }
        login.findViewById<View>(R.id.button_back).performClick()

        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).resultCode)
    }

    /**
     * Offline, the sign-in screen waits for the network and signs in once it is back.
     */
    @Test
    fun offlineSignInWaitsForTheNetworkAndSignsInWhenItIsBack() {
        val port = ServerSocket(0).use { it.localPort }
        initPassportAt(context, "http://127.0.0.1:$port/")
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(networkInfo(NetworkInfo.State.DISCONNECTED))
        val login = signIn("ivan.petrov", "secret")

        waitFor { shownText(login, login.getString(R.string.passport_webview_coonection_lost_error_text)) }
        val server = PassportBackendStandIn(port).start()
        try {
            server.addAccount("ivan.petrov", "secret")
            waitFor { connectivity.networkCallbacks.isNotEmpty() }
            connectivity.setActiveNetworkInfo(networkInfo(NetworkInfo.State.CONNECTED))
            connectivity.networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }

            waitFor { login.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        } finally {
            server.stop()
        }
    }

    private fun signIn(loginText: String, password: String): Activity {
        val intent = Intent().setClassName(context, "com.yandex.passport.internal.ui.bouncer.BouncerActivity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val login = Robolectric.buildActivity(cls, intent).setup().get()
        login.findViewById<EditText>(R.id.edit_login).setText(loginText)
        login.findViewById<EditText>(R.id.edit_password).setText(password)
        login.findViewById<View>(R.id.button_next).performClick()
        return login
    }

    private fun shownText(activity: Activity, text: String): Boolean {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.any { it.isShown }
    }

    private fun networkInfo(state: NetworkInfo.State): NetworkInfo = ShadowNetworkInfo.newInstance(
        if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI,
        0,
        true,
        state,
    )

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        assertTrue("waited 10 s in vain", condition())
    }
}

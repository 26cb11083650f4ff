/*
 * Lets several independent clients hold the activity's screen orientation fixed and lifts the hold
 * only when the last of them lets go. The first acquire turns the current portrait or landscape
 * orientation into the matching sensor variant, but only if the activity has not requested an
 * orientation itself. Each acquire returns a Disposable whose close removes that client. When the
 * set of clients becomes empty, the orientation goes back to unspecified, but only if it still
 * holds one of the two sensor values this class sets.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.yandex.passport.common.Disposable

/**
 * Оркестрирует переключение [requestedOrientation] у заданной [Activity]. Умеет хранить несколько клиентов,
 * каждый из которых по отдельности вправе "заблокировать" ориентацию.
 */
class ActivityOrientationController(private val activity: Activity) {

    /**
     * Because this is a set, a client acquired twice is stored once, so closing either handle
     * releases it.
     */
    private val clients: MutableSet<Client> = mutableSetOf()

    val hasClients: Boolean
        get() = clients.isNotEmpty()

    fun acquire(client: Client): Disposable {
        if (!hasClients) {
            lockCurrentOrientation()
        }
        clients.add(client)
        return object : Disposable {
            override fun close() = releaseClient(client)
        }
    }

    private fun lockCurrentOrientation() {
        // An orientation the activity already requested is left alone, and restoreOrientation
        // later keeps it too.
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) return

        // Any other configuration value, such as undefined, leaves the orientation unlocked.
        when (activity.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                applyOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            }
        }
    }

    private fun applyOrientation(orientation: Int): Int {
        val oldValue = activity.requestedOrientation
        // Swallowing the exception lets acquire still register the client when the platform
        // rejects the request.
        try {
            activity.requestedOrientation = orientation
        } catch (ex: IllegalStateException) {
            // possibly Only fullscreen activities can request orientation
        }
        return oldValue
    }

    private fun releaseClient(client: Client) {
        with(clients) {
            remove(client)
            if (isEmpty()) restoreOrientation()
        }
    }

    private fun restoreOrientation() {
        val requestedOrientation = activity.requestedOrientation
        // Only the two values lockCurrentOrientation can apply are cleared, so any other requested
        // orientation survives the release.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    /**
     * Клиентами называются все классы, претендующие на установку своей ориентации.
     */
    enum class Client {
        SLOTH,
        WEBCASE,
        ERROR_SLAB,
    }
}

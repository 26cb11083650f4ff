/*
 * Records analytics for the social application bind flow. Each public method sends one
 * SocialApplicationBind event through the wrapped tracker, with zero to two string parameters.
 */
package com.yandex.passport.internal.analytics

import android.util.Log

internal class AppBindReporter(private val tracker: AnalyticsTrackerWrapper) {
    /**
     * The pairs become a map, so if a key repeats, the later pair's value wins.
     */
    private fun track(name: AnalyticsTrackerEvent.Event, vararg descriptors: Pair<String, String>) {
        tracker.trackEvent(name, mapOf(*descriptors))
    }

    fun reportStart() {
        track(AnalyticsTrackerEvent.SocialApplicationBind.start())
    }
    fun reportStatus(status: String?) {
        // A null status is sent as the literal text "null", because Kotlin's nullable toString
        // returns that.
        track(AnalyticsTrackerEvent.SocialApplicationBind.status(), "status" to status.toString())
    }

    fun reportRequestCode(requestCode: Int) {
        track(AnalyticsTrackerEvent.SocialApplicationBind.requestCode(), "request_code" to requestCode.toString())
    }

    fun reportError(th: Throwable) {
        // The whole stack trace, including causes, is sent as one string value.
        track(AnalyticsTrackerEvent.SocialApplicationBind.error(), "error" to Log.getStackTraceString(th))
    }

    fun reportSuccess() {
        track(AnalyticsTrackerEvent.SocialApplicationBind.success())
    }

    fun reportCancel() {
        track(AnalyticsTrackerEvent.SocialApplicationBind.cancel())
    }

    fun reportFinish() {
        track(AnalyticsTrackerEvent.SocialApplicationBind.finish())
    }

    fun reportStatusUpdate(status: String) {
        track(AnalyticsTrackerEvent.SocialApplicationBind.statusUpdate(), "status" to status)
    }

    /**
     * A missing clientId is reported as "null" rather than being omitted.
     */
    fun reportApplicationBind(applicationName: String, clientId: String?) {
        track(
            AnalyticsTrackerEvent.SocialApplicationBind.applicationBind(),
            "application_name" to applicationName,
            "client_id" to clientId.toString()
        )
    }
}

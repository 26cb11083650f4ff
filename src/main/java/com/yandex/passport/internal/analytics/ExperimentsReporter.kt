/*
 * Sends experiment-related analytics events through the tracker wrapper: a reason text, a thrown
 * error, or the server date, each as a small string map.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import java.io.IOException

internal class ExperimentsReporter(
    private val tracker: AnalyticsTrackerWrapper,
) {

    private fun reportEvent(event: AnalyticsTrackerEvent.Event, vararg params: Pair<String, String>) {
        tracker.trackEvent(event, mapOf(*params))
    }

    fun reportReason(reason: String) {
        val eventToSend = AnalyticsTrackerEvent.Experiments.reason
        reportEvent(eventToSend, "reason" to reason)
    }

    fun reportThrowable(throwable: Throwable) {
        val eventToSend = AnalyticsTrackerEvent.Experiments.error
        tracker.trackEvent(
            eventToSend,
            buildMap {
                // Stack traces of network failures are not sent
                if (throwable !is IOException) {
                    // Any other throwable sends its full stack trace; an IOException or subclass
                    // sends only its message, and sends nothing extra if that message is null.
                    this["error"] = Log.getStackTraceString(throwable)
                }
                throwable.message?.let { this["message"] = it }
            }
        )
    }

    fun reportServerDate(serverDate: String?) {
        val eventToSend = AnalyticsTrackerEvent.Experiments.serverDate
        // The parameter map holds only non-null strings, so a missing server date is sent as "0".
        reportEvent(eventToSend, "server_date" to (serverDate ?: "0"))
    }
}

/*
 * Turns the two backend events into analytics calls. A retry goes out as an error report with its
 * throwable. A failed call goes out as a plain event whose parameters carry the method and the
 * error's text.
 */
package com.yandex.passport.internal.analytics

/**
 * Sends the backend events to the analytics as errors of the backend group.
 */
class BackendReporterImpl(private val analyticsTrackerWrapper: AnalyticsTrackerWrapper) : BackendReporter {

    override fun reportRetry(throwable: Throwable) {
        analyticsTrackerWrapper.trackError(AnalyticsTrackerEvent.Error.backendRetry, throwable)
    }

    override fun reportError(method: String, throwable: Throwable) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Error.backendError,
            mapOf(
                AnalyticsTrackerEvent.KEY_SOURCE to method,
                AnalyticsTrackerEvent.KEY_ERROR to throwable.toString(),
            ),
        )
    }
}

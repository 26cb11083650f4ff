package com.yandex.passport.internal.analytics

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import io.appmetrica.analytics.IReporterYandex

/**
 * Sends the SDK's analytics events to the metrica reporter the host gave.
 */
class AnalyticsTrackerWrapper(private val reporter: IReporterYandex) {

    fun trackEvent(event: AnalyticsTrackerEvent.Event, params: Map<String, String>) {
        reporter.reportEvent(event.event, HashMap<String, Any>(params))
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.VERBOSE, "[ANALYTICS EVENT]", "${event.event}: $params")
        }
    }

    fun trackError(event: AnalyticsTrackerEvent.Event, throwable: Throwable) {
        reporter.reportError(event.event, throwable)
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.ERROR, "[ANALYTICS EVENT]", event.event, throwable)
        }
    }

    /**
     * An error with no event of its own goes under the runtime error event.
     */
    fun trackError(throwable: Throwable) = trackError(AnalyticsTrackerEvent.Error.runtimeError, throwable)
}

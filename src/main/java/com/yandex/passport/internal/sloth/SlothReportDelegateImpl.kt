/*
 * Passes sloth events, metrica events and errors to the Reporter, but only while the sloth
 * reporting feature is enabled. The getter re-reads the flag on every call, so toggling the
 * feature takes effect without recreating this object.
 */
package com.yandex.passport.internal.sloth

import android.util.Log
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.dependencies.SlothReportDelegate
import java.io.IOException

class SlothReportDelegateImpl(
    private val reporter: Reporter,
    private val reportingFeature: ReportingFeature
) : SlothReportDelegate {
    private val isReportingEnabled
        get() = reportingFeature.isSlothReportingEnabled

    override fun reportEvent(identifier: String, params: Map<String, Any?>) {
        if (!isReportingEnabled) return
        // Every value is converted to a string, so a null value is sent as the text "null".
        reporter.report(identifier, params.mapValues { it.value.toString() })
    }

    override fun reportError(throwable: Throwable) {
        if (!isReportingEnabled) return
        val map = buildMap {
            // For an IOException only the message is sent and the stack trace is left out, and a
            // null message becomes an empty string.
            if(throwable !is IOException) put("error", Log.getStackTraceString(throwable))
            put("message", throwable.message ?: "")
        }
        reporter.report("show_unknown_error", map)
    }

    override fun reportMetricaEvent(event: SlothMetricaEvent) {
        if (!isReportingEnabled) return
        reporter.report("sloth.reportWebAmEvent.${event.event.eventId}", event.params)
    }

    private companion object
}

/*
 * Sends events to a reporter under the dotted event name, and only while the reporting feature
 * enables event reporting. report turns the event's params plus the common params into a map,
 * whereas reportWithParams sends a caller-given map unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.features.ReportingFeature

@StabilityInferred(parameters = 0)
class EventReporter(
    private val reporter: Reporter,
    private val commonParamsProvider: CommonParamsProvider,
    private val feature: ReportingFeature
) {

    private fun toParamMap(eventData: EventData): Map<String, String> {
        // Common params come last, so on a name clash toMap keeps their value; event count=1 with
        // common count=2 yields count=2.
        return (eventData.params + commonParamsProvider.buildCommonParams()).map { param ->
            param.name to param.value
        }.toMap()
    }

    fun report(eventData: EventData) {
        if (!feature.isEventReportingEnabled) {
            return
        }

        reporter.report(eventData.event.toString(), toParamMap(eventData))
    }

    fun reportWithParams(eventData: EventData, params: Map<String, String>) {
        if (!feature.isEventReportingEnabled) {
            return
        }

        reporter.report(eventData.event.toString(), params)
    }
}

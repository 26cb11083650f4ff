/*
 * Reports one standalone performance event as a flat string map; isEnabled returns
 * ReportingFeature's standalone flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events

internal class StandaloneReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isStandaloneReportingEnabled

    fun reportPerf(
        lastEvents: Map<String, Long>,
        allEvents: List<String>,
        tags: Map<String, String>
    ) {
        // Map + puts tags last, so a tag keyed "last_events" or "all_events" replaces the
        // stringified value.
        val allParams = mapOf("last_events" to lastEvents.toString(), "all_events" to allEvents.toString()) + tags
        Events.Standalone.Perf.reportMap(allParams)
    }
}

/*
 * Sends web card events (2FA display source, errors and performance data) to the shared event
 * reporter. Each method pairs its input with a fixed Events.WebCard event and passes it to an
 * AbstractReporter helper. isEnabled exposes the feature's web card reporting flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.Source2FaParam
import com.yandex.passport.internal.report.ThrowableParam

internal class WebCardReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {
    override fun isEnabled(): Boolean = feature.isWebCardReportingEnabled

    /**
     * Origin of the 2FA card, which reportSource2Fa wraps in Source2FaParam.
     */
    enum class Source2Fa{
        DataPush,
        NotificationPush
    }

    fun reportSource2Fa(source2Fa: Source2Fa) {
        reportParams(Events.WebCard.Show2Fa, Source2FaParam(source2Fa))
    }

    fun reportError(throwable: Throwable) {
        reportParams(Events.WebCard.Error, ThrowableParam(throwable))
    }

    fun reportPerf(lastEvents: Map<String, Any?>, allEvents: List<Any?>, tags: Map<String, Any?>) {
        // Tags are added last, so a tag with the same key wins over the event lists.
        val params = mapOf(
            "last_events" to lastEvents,
            "all_events" to allEvents,
        ) + tags
        // Sent with reportMap, not reportParams, so the plain key-value map goes through as built;
        // for example, a tag named all_events replaces the list.
        reportMap(Events.WebCard.Perf, params)
    }
}

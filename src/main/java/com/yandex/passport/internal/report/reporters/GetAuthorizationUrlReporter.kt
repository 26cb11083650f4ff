/*
 * Reports the start, error and success of getting an authorization URL. Each method builds a list
 * that puts the uid first, then its event-specific field, then one CommonParam per entry of the
 * caller's analytics map. It then spreads that list into reportParams. isEnabled returns the
 * get-auth-url flag from ReportingFeature.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.TrackIdParam
import com.yandex.passport.internal.report.UidStringParam

@StabilityInferred(parameters = 0)
internal class GetAuthorizationUrlReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isGetAuthUrlReportingEnabled

    /**
     * Turns each map entry into a CommonParam keyed by the entry's key, in the map's iteration
     * order; an empty map adds nothing. Calling toString on a String value leaves it unchanged.
     */
    private fun MutableList<Param>.addAnalytics(externalAnalyticsMap: Map<String, String>) {
        externalAnalyticsMap.entries.forEach {
            add(
                CommonParam(
                    it.key,
                    it.value.toString()
                )
            )
        }
    }

    fun reportStarted(uid: String, externalAnalyticsMap: Map<String, String>) {
        reportParams(
            Events.GetAuthUrl.Started,
            *buildList<Param> {
                add(UidStringParam(uid))
                addAnalytics(externalAnalyticsMap)
            }.toTypedArray()
        )
    }

    fun reportError(error: String, uid: String, externalAnalyticsMap: Map<String, String>) {
        reportParams(
            Events.GetAuthUrl.Error,
            *buildList<Param> {
                add(UidStringParam(uid))
                add(ErrorParam(error))
                // Analytics entries come last, after the uid and the error.
                addAnalytics(externalAnalyticsMap)
            }.toTypedArray()
        )
    }

    fun reportSuccess(
        uid: String,
        externalAnalyticsMap: Map<String, String>,
        trackId: String?
    ) {
        reportParams(
            Events.GetAuthUrl.Success,
            *buildList<Param> {
                add(UidStringParam(uid))
                // trackId may be null and is still added as a TrackIdParam.
                add(TrackIdParam(trackId))
                addAnalytics(externalAnalyticsMap)
            }.toTypedArray()
        )
    }
}

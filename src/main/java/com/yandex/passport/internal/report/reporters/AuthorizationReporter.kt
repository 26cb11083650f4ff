/*
 * Reports authorization by master token and by password, gated by the authorizationReporting flag.
 * The master token events combine fixed parameters with caller-supplied external analytics, which
 * become extra parameters. The two override methods satisfy AuthorizationReporterWrapper, letting
 * code that holds only that interface report password authorization start and error events.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.core.AuthorizationReporterWrapper
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.LocationIdParam
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.TrackIdParam
import com.yandex.passport.internal.report.UidParam

internal class AuthorizationReporter(eventReporter: EventReporter, private val feature: ReportingFeature) :
    AbstractReporter(eventReporter), AuthorizationReporterWrapper {
    override fun isEnabled(): Boolean = feature.authorizationReporting

    /**
     * Adds one CommonParam per map entry, after the fixed parameters. A null value becomes the
     * text "null", so {"source": null} is sent as CommonParam("source", "null").
     */
    private fun MutableList<Param>.addExternalAnalytics(externalAnalyticsMap: Map<String, String?>) {
        externalAnalyticsMap.forEach { (key, value) ->
            this.add(CommonParam(key, value.toString()))
        }
    }

    fun reportMasterTokenStarted(uid: Uid, locationId: Long, externalAnalyticsMap: Map<String, String?>) {
        val params = mutableListOf<Param>(UidParam(uid), LocationIdParam(locationId))
        params.addExternalAnalytics(externalAnalyticsMap)
        // The list is spread back into varargs, which the base class turns into a list again
        // before sending.
        Events.Authorization.ByMasterToken.Started.reportParams(*params.toTypedArray())
    }

    fun reportMasterTokenSuccess(uid: Uid, trackId: String, locationId: Long, externalAnalyticsMap: Map<String, String?>) {
        val params = mutableListOf<Param>(UidParam(uid), TrackIdParam(trackId), LocationIdParam(locationId))
        params.addExternalAnalytics(externalAnalyticsMap)
        Events.Authorization.ByMasterToken.Success.reportParams(*params.toTypedArray())
    }

    fun reportMasterTokenError(error: String, uid: Uid, locationId: Long, externalAnalyticsMap: Map<String, String?>) {
        val params = mutableListOf<Param>(ErrorParam(error), UidParam(uid), LocationIdParam(locationId))
        params.addExternalAnalytics(externalAnalyticsMap)
        Events.Authorization.ByMasterToken.Error.reportParams(*params.toTypedArray())
    }

    fun reportPasswordStarted(trackId: String) {
        Events.Authorization.ByPassword.Started.reportParams(TrackIdParam(trackId))
    }

    /**
     * Sends the same event and parameter as reportPasswordStarted; this one is reached through
     * AuthorizationReporterWrapper.
     */
    override fun reportAuthorizationStart(trackId: String) {
        Events.Authorization.ByPassword.Started.reportParams(TrackIdParam(trackId))
    }

    override fun reportAuthorizationError(error: String, trackId: String) {
        // The error text comes before the track id, matching the order used by
        // reportMasterTokenError.
        Events.Authorization.ByPassword.Error.reportParams(ErrorParam(error), TrackIdParam(trackId))
    }
}

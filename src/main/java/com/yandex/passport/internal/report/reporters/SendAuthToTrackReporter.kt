/*
 * Reports the three stages of sending an authorization to a track (start, success and error) as
 * SendAuthToTrack events, each tagged with the track id and uid. The error stage also adds the
 * error text. The enabled check comes from the send-auth-to-track flag of ReportingFeature.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.TrackIdParam
import com.yandex.passport.internal.report.UidParam

internal class SendAuthToTrackReporter(
    eventReporter: EventReporter,
    private val reportingFeature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = reportingFeature.isSendAuthToTrackReportingEnabled

    fun reportStarted(trackId: String, uid: Uid) {
        reportParams(Events.SendAuthToTrack.Started, TrackIdParam(trackId), UidParam(uid))
    }

    fun reportSuccess(trackId: String, uid: Uid) {
        reportParams(Events.SendAuthToTrack.Success, TrackIdParam(trackId), UidParam(uid))
    }

    /**
     * The error arrives as a plain String, so no throwable or stack trace is attached; ErrorParam
     * follows the two ids.
     */
    fun reportError(error: String, trackId: String, uid: Uid) {
        reportParams(Events.SendAuthToTrack.Error, TrackIdParam(trackId), UidParam(uid), ErrorParam(error))
    }
}

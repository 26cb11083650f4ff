/*
 * Reports link-auth events: errors while saving or getting a QR link, and the result of getting a
 * track from a magic request. isEnabled returns the link-auth flag from ReportingFeature.
 * reportGetTrackResult takes a Result and sends either the success event or the error event,
 * depending on which one the Result holds.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.TrackFromMagicStateParam
import com.yandex.passport.internal.report.TrackIdParam

@StabilityInferred(parameters = 0)
internal class LinkAuthReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isLinkAuthReportingEnabled

    /**
     * The throwable comes first, then the track id it relates to.
     */
    fun reportSaveError(trackId: String, th: Throwable) {
        reportParams(
            Events.LinkAuth.SaveError,
            ThrowableParam(th),
            TrackIdParam(trackId)
        )
    }

    fun reportGetQrLinkError(th: Throwable) {
        reportParams(
            Events.LinkAuth.GetQrLinkError,
            ThrowableParam(th)
        )
    }

    fun reportGetTrackResult(result: Result<GetTrackFromMagicRequest.Result>) {
        // On success the event carries the track id and the state as a string.
        result.onSuccess {
            reportParams(
                Events.LinkAuth.GetTrackSuccess,
                TrackIdParam(it.trackId),
                TrackFromMagicStateParam(it.state.toString())
            )
        }
        // A Result is either a success or a failure, so only one of these two branches ever sends
        // an event.
        result.exceptionOrNull()?.let {
            reportParams(
                Events.LinkAuth.GetTrackError,
                ThrowableParam(it)
            )
        }
    }
}

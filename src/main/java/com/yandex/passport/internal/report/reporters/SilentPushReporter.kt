/*
 * Reports the steps of handling silent pushes: saving a push, reading a saved one, requesting an
 * OTP with its success or failure, and deleting the saved push. Each method maps to one
 * Events.SilentPush constant and attaches the given identifiers as typed params. Unlike the other
 * reporters here, it takes no ReportingFeature and does not override isEnabled, so the base class
 * decides.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.IsActualParam
import com.yandex.passport.internal.report.PushIdParam
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.TrackIdParam
import com.yandex.passport.internal.report.UidStringParam

internal class SilentPushReporter(
    eventReporter: EventReporter
) : AbstractReporter(eventReporter) {

    /**
     * uid is a raw Long rather than a Uid, so it goes through UidStringParam instead of UidParam.
     */
    fun reportSavePush(uid: Long, pushId: String?, trackId: String?, isActual: Boolean) {
        reportParams(Events.SilentPush.SavePush,
            UidStringParam(uid),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            IsActualParam(isActual))
    }

    /**
     * Same parameters as reportSavePush; only the event constant differs.
     */
    fun reportGetSavedPush(uid: Long, pushId: String?, trackId: String?, isActual: Boolean) {
        reportParams(Events.SilentPush.GetSavedPush,
            UidStringParam(uid),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            IsActualParam(isActual))
    }

    fun reportRequestOtp(uid: Long, pushId: String?, trackId: String?) {
        reportParams(Events.SilentPush.RequestOtp,
            UidStringParam(uid),
            PushIdParam(pushId),
            TrackIdParam(trackId))
    }

    /**
     * trackId is non-null here and in reportRequestOtpFailed but nullable in reportRequestOtp, so
     * callers must hold a track id once the OTP request finishes.
     */
    fun reportRequestOtpSuccess(uid: Long, pushId: String?, trackId: String) {
        reportParams(Events.SilentPush.RequestOtpSuccess,
            UidStringParam(uid),
            PushIdParam(pushId),
            TrackIdParam(trackId))
    }

    fun reportRequestOtpFailed(uid: Long, pushId: String?, trackId: String, throwable: Throwable) {
        reportParams(Events.SilentPush.RequestOtpFailed,
            UidStringParam(uid),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            ThrowableParam(throwable),
            ThrowableMessageParam(throwable))
    }

    /**
     * Identified by pushId alone; no uid or track id is attached.
     */
    fun reportDeleteSavedPush(pushId: String?) {
        reportParams(Events.SilentPush.DeleteSavedPush,
            PushIdParam(pushId))
    }
}

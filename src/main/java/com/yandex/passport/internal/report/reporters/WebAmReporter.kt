/*
 * Both methods report through the reportParams extension called on the event. Nothing is sent
 * unless isSlothReportingEnabled is on, which is a different flag from isEventReportingEnabled.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventNameParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.HostParam
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.PlaceParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam

/**
 * Reports what the web sign-in screens meet but cannot handle.
 */
internal class WebAmReporter(eventReporter: EventReporter, private val feature: ReportingFeature) :
    AbstractReporter(eventReporter) {
    /**
     * This switch overrides AbstractReporter's, so turning the sloth flag off silences every event
     * below.
     */
    override fun isEnabled(): Boolean = feature.isSlothReportingEnabled

    fun reportUnsupportedEvent(event: String, place: EventPlace) {
        // The unknown event's name is sent as is, with the place's value, such as "standalone".
        Events.WebAm.UnsupportedEvent.reportParams(EventNameParam(event), PlaceParam(place.value))
    }

    fun reportFetchAuthCookieError(throwable: Throwable, uid: Uid, host: String) {
        // A failed cookie fetch carries the account and the host next to the error.
        Events.WebAm.FetchAuthCookieFailed.reportParams(ThrowableParam(throwable), UidParam(uid), HostParam(host))
    }

    companion object {
        /**
         * The screen that met the event.
         */
        enum class EventPlace(val value: String) {
            /**
             * STANDALONE is the only place defined, and its reported value is "standalone".
             */
            STANDALONE("standalone"),
        }
    }
}

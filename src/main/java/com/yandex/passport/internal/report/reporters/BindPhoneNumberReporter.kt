/*
 * Reports the start, cancellation and success of phone number binding for a uid given as a string,
 * gated by the bind-phone flag of ReportingFeature. The start event belongs to the BindPhoneNumber
 * group, while cancellation and success are sent under the PhoneNumberConfirm events.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.UidStringParam

internal class BindPhoneNumberReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {
    override fun isEnabled(): Boolean {
        return feature.isBindPhoneNumberEnabled
    }

    fun reportStarted(uid: String) {
        reportParams(
            Events.BindPhoneNumber.Started,
            UidStringParam(uid)
        )
    }

    fun reportCancelled(uid: String) {
        reportParams(
            Events.PhoneNumberConfirm.Cancelled,
            UidStringParam(uid)
        )
    }

    fun reportSuccess(uid: String) {
        reportParams(
            Events.PhoneNumberConfirm.Success,
            UidStringParam(uid)
        )
    }
}

/*
 * Reports that a user-info limit was exceeded for one uid; isEnabled returns ReportingFeature's
 * user-info flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.UidParam

internal class UserInfoReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isUserInfoReportingEnabled

    /**
     * Sends only UidParam; the limit value itself is not part of the event.
     */
    fun reportLimitExceeded(uid: Uid) {
        reportParams(Events.UserInfo.LimitExceeded, UidParam(uid))
    }
}

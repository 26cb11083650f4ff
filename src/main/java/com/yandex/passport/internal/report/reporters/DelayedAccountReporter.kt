package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam

/**
 * Reports the accounts saved while the account manager could not take them and put back later.
 */
internal class DelayedAccountReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isEventReportingEnabled

    /**
     * Putting the delayed accounts back into the account manager failed.
     */
    fun reportError(throwable: Throwable) {
        reportParams(Events.DelayedAccount.OnFailedRestoreAccounts, ThrowableParam(throwable))
    }
}

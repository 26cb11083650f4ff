package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.UidParam

internal class AccountUpgradeReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isEventReportingEnabled

    /**
     * The user put off the upgrade of the account.
     */
    fun reportUpgradeSkip(uid: Uid) {
        reportParams(Events.AccountUpgrade.Upgrade.Skip, UidParam(uid))
    }
}

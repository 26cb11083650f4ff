/*
 * Runs one restore pass: it reads the system account rows, has DelayedAccountProvider prune the
 * delayed list and return the delayed accounts missing from the system, then saves each one with a
 * repaired analytics event.
 */
package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.report.reporters.DelayedAccountReporter

/**
 * This class is used to restore accounts that weren't removed at the internal database during account removing.
 */
internal class DelayedAccountRepairer(
    private val delayedAccountProvider: DelayedAccountProvider,
    private val accountsSaver: AccountsSaver,
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val delayedAccountReporter: DelayedAccountReporter,
) {
    fun tryInsertDelayedAccounts() {
        try {
            // System rows are read first because restoreDelayedAccounts uses them to decide which
            // delayed uids to delete.
            val systemAccounts = androidAccountManagerHelper.getSystemAccountRows()
            val delayedAccounts = delayedAccountProvider.restoreDelayedAccounts(systemAccounts)
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "tryInsertDelayedAccounts delayedAccounts: $delayedAccounts")
            }
            delayedAccounts.forEach {
                accountsSaver.save(it, AnalyticsTrackerEvent.Core.AccountRepairEvent.repaired())
            }
        } catch (t: Throwable) {
            // Any failure, including one while saving, is reported and not rethrown, and accounts
            // after the failing one are not saved.
            delayedAccountReporter.reportError(t)
        }
    }
}

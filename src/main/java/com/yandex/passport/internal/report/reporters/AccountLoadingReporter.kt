/*
 * Sends the throwable from a failed master member load as the AccountLoading.LoadMasterMemberIssue
 * event; isEnabled is not overridden, so this reporting cannot be switched off.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ThrowableParam

internal class AccountLoadingReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {
    fun reportLoadMasterMemberIssue(throwable: Throwable) {
        Events.AccountLoading.LoadMasterMemberIssue.reportParams(ThrowableParam(throwable))
    }
}

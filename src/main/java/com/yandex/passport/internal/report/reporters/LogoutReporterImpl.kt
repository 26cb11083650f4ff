/*
 * Implements LogoutReporter by turning each call into one event sent through the inherited
 * reportParams. Every event is tagged with the account uid.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.LogoutContinueParam
import com.yandex.passport.internal.report.MasterUidParam
import com.yandex.passport.internal.report.MembersToLogoutParam
import com.yandex.passport.internal.report.UidParam

class LogoutReporterImpl(
    eventReporter: EventReporter,
) : AbstractReporter(eventReporter), LogoutReporter {

    override fun reportLogoutShown(uid: Uid) {
        reportParams(Events.Logout.Show, UidParam(uid))
    }

    /**
     * Both continue choices report the same ContinueClick event. Only the LogoutContinueParam
     * value, "this_app" here and "all_apps" below, tells them apart, so those strings must stay
     * distinct. muid may be null and is passed to MasterUidParam as is.
     */
    override fun reportLogoutContinueThisApp(uid: Uid, muid: Uid?, masterMembers: List<Uid>) {
        reportParams(Events.Logout.ContinueClick,
            LogoutContinueParam("this_app"),
            UidParam(uid),
            MasterUidParam(muid),
            MembersToLogoutParam(masterMembers)
        )
    }

    override fun reportLogoutContinueAllApps(uid: Uid, muid: Uid?, masterMembers: List<Uid>) {
        reportParams(Events.Logout.ContinueClick,
            LogoutContinueParam("all_apps"),
            UidParam(uid),
            MasterUidParam(muid),
            MembersToLogoutParam(masterMembers)
        )
    }

    override fun reportDeleteAccountClick(uid: Uid) {
        reportParams(Events.Logout.DeleteAccountClick, UidParam(uid))
    }

    private companion object
}

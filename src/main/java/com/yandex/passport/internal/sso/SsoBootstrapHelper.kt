/*
 * Runs the SSO startup pass. For each signature group from the resolver, it tries an account sync
 * with the group's apps in order, highest version first. A failing app is logged and the next one
 * is tried, so a group where every app fails is passed over. The app announces itself only after
 * every group has been tried, whatever the sync results.
 */
package com.yandex.passport.internal.sso

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer

@StabilityInferred(parameters = 0)
class SsoBootstrapHelper(private val ssoResolver: SsoApplicationsResolver, private val ssoAnnouncer: SsoAnnouncer, private val ssoAccountsSyncHelper: SsoAccountsSyncHelper) {

    fun runBootstrap() {
        // This call is outside any try, so an exception here leaves the method before any sync or
        // the announcement.
        val applications = ssoResolver.findTargetApplications()
        for (group in applications) {
            // Sync with the first application of the group that succeeds.
            for (application in group.applications) {
                try {
                    ssoAccountsSyncHelper.syncAccounts(application.packageName, SsoAccountsSyncHelper.Source.BOOTSTRAP)
                    break
                } catch (e: Exception) {
                    // The debug message is built only when logging is enabled.
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, "Failed to sync action with " + application.packageName, e)
                    }
                }
            }
        }
        // Reached only after both loops finish, because each sync exception is caught inside them.
        ssoAnnouncer.announce(SsoAnnouncer.Source.BOOTSTRAP)
    }

    companion object
}

/*
 * Sends an announcement broadcast to the target applications the resolver finds, one per group.
 * Each broadcast goes to the first application of its group and carries the source and this
 * package's name. One event covering all targets is reported after the sends, even when there are
 * none.
 */
package com.yandex.passport.internal.sso.announcing

import android.content.Context
import android.content.Intent
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.sso.SsoApplicationsResolver

/**
 * Tells the trusted applications of other signers that this application's accounts changed, so
 * they come and sync them.
 */
class SsoAnnouncer(
    private val context: Context,
    private val ssoApplicationsResolver: SsoApplicationsResolver,
    private val eventReporter: EventReporter,
) {

    enum class Source(val value: String) {
        BOOTSTRAP("bootstrap"),
        ACCOUNTS_CHANGED("accounts_changed"),
    }

    /**
     * One broadcast per signer group, to the newest application of the group.
     */
    fun announce(source: Source) {
        // Relies on each group having at least one application, because first() throws on an empty
        // list.
        val targets = ssoApplicationsResolver.findTargetApplications().map { it.applications.first().packageName }
        for (packageName in targets) {
            // setPackage makes the broadcast explicit, so only that package receives it.
            val intent = Intent(ACTION_SSO_ANNOUNCEMENT)
                .setPackage(packageName)
                .putExtra(EXTRA_SOURCE, source.value)
                .putExtra(EXTRA_SENDER, context.packageName)
            context.sendBroadcast(intent)
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "Announced ${source.value} to $packageName")
            }
        }
        eventReporter.reportSsoAnnounce(source.value, targets)
    }

    companion object {
        const val ACTION_SSO_ANNOUNCEMENT = "com.yandex.passport.ACTION_SSO_ANNOUNCEMENT"
        const val EXTRA_SOURCE = "com.yandex.passport.SSO_SOURCE"
        const val EXTRA_SENDER = "com.yandex.passport.SSO_SENDER"
    }
}

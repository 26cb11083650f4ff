/*
 * Broadcasts a signal that the set of logged-in accounts changed to other installed packages, and
 * parses such signals when they arrive. announceAccountsChanged builds an Announcement carrying
 * the action, the reason, this app's package name, the current device id and an elapsed-realtime
 * timestamp, then hands it to sendAnnouncement. sendAnnouncement finds receivers, reports the send
 * with that package list, and sends one package-targeted broadcast per receiver. parseAnnouncement
 * reads an incoming intent and stamps it with the receipt time from the same clock.
 */
package com.yandex.passport.internal.core.announcing

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.report.reporters.AnnouncementReporter
import com.yandex.passport.internal.sso.SsoApplicationsResolver

@StabilityInferred(parameters = 0)
internal class AnnouncingHelper(
    private val context: Context,
    private val clock: Clock,
    private val announcementReporter: AnnouncementReporter,
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
) {

    private val ssoApplicationsResolver = SsoApplicationsResolver(context, null)

    private fun createAnnouncement(action: String, reason: String): Announcement {
        val packageName = context.packageName
        // The device id is read at the moment the announcement is created, so each announcement
        // carries the identifier current at that time.
        val deviceId = analyticalIdentifiersProvider.getIdentifiersNow().getDeviceId()
        return Announcement.create(action, reason, packageName, deviceId, clock.elapsedRealtime)
    }

    /**
     * Ищет в системе зарегистрированные модули Паспорта, способные принимать анонсы.
     */
    private fun findSsoPackages(): List<String> {
        val intent = Intent("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED")
        // MATCH_DISABLED_COMPONENTS widens the query to receivers whose components are disabled.
        // The filter keeps only packages the SSO resolver accepts and drops this app, so it never
        // announces to itself.
        return context.packageManager.queryBroadcastReceivers(intent, PackageManager.MATCH_DISABLED_COMPONENTS)
            .asSequence()
            .map { info -> info.activityInfo.packageName }
            .filter { packageName ->
                ssoApplicationsResolver.isTrustedPackage(packageName) &&
                        packageName != context.packageName
            }
            .toList()
    }

    private fun sendAnnouncement(announcement: Announcement) {
        val intent = announcement.toIntent().apply {
            // Packages in the stopped state would not get the broadcast without this flag.
            flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        }
        val ssoPackages = findSsoPackages()
        // The send is reported before any broadcast goes out, and it is reported even when the
        // package list is empty.
        announcementReporter.reportSent(announcement, ssoPackages)
        for (packageName in ssoPackages) {
            // The same intent is reused, and each iteration retargets it to one package. With an
            // empty list, no broadcast is sent.
            intent.setPackage(packageName)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Парсит полученный broadcast.
     * Дополняет данными о моменте получения события.
     */
    fun parseAnnouncement(intent: Intent): Announcement =
        Announcement.parse(intent, clock.elapsedRealtime)

    /**
     * Отправляет сигнал об изменении набора залогиненных аккаунтов
     */
    fun announceAccountsChanged(reason: AnalyticsTrackerEvent.Event) {
        // The action matches the one findSsoPackages queries receivers for.
        sendAnnouncement(createAnnouncement("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", reason.event))
    }
}

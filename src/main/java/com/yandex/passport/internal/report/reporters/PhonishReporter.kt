/*
 * Reports the steps of the phonish upgrade flow, each event carrying the account uid. The Open
 * event also adds canGoBack, and the Failed event also adds the throwable. The enabled check comes
 * from the ReportingFeature flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.CanGoBackParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam

class PhonishReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {

    override fun isEnabled() = feature.isPhonishReportingEnabled

    fun reportOpenUpgrade(uid: Uid) {
        reportParams(Events.Phonish.Upgrade.OpenUpgrade, UidParam(uid))
    }

    /**
     * Sends Upgrade.Open, which is a separate event from the Upgrade.OpenUpgrade sent by
     * reportOpenUpgrade, so the two must not be swapped.
     */
    fun reportUpgradeOpen(uid: Uid, canGoBack: Boolean) {
        reportParams(Events.Phonish.Upgrade.Open, UidParam(uid), CanGoBackParam(canGoBack))
    }

    fun reportSendSms(uid: Uid) {
        reportParams(Events.Phonish.Upgrade.SendSms, UidParam(uid))
    }

    fun reportStartUpgrade(uid: Uid) {
        reportParams(Events.Phonish.Upgrade.StartUpgrade, UidParam(uid))
    }

    fun reportUpgradeSuccess(uid: Uid) {
        reportParams(Events.Phonish.Upgrade.Success, UidParam(uid))
    }

    /**
     * Takes the throwable first, but reports the uid param before the throwable param.
     */
    fun reportUpgradeFailed(throwable: Throwable, uid: Uid) {
        reportParams(Events.Phonish.Upgrade.Failed, UidParam(uid), ThrowableParam(throwable))
    }
}

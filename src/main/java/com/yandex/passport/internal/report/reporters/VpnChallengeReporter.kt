/*
 * Reports user actions on the VPN challenge screen; all but one send an empty event, and no
 * isEnabled override is given.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.UrlParam

internal class VpnChallengeReporter(
    eventReporter: EventReporter,
) : AbstractReporter(eventReporter) {

    fun reportClose() {
        reportEmpty(Events.VpnChallenge.Close)
    }

    fun reportReload() {
        reportEmpty(Events.VpnChallenge.Reload)
    }

    fun reportSettings() {
        reportEmpty(Events.VpnChallenge.Settings)
    }

    fun reportHide() {
        reportEmpty(Events.VpnChallenge.Hide)
    }

    /**
     * The raw string is converted with CommonUrl.fromString and carried in UrlParam; this is the
     * only action with a parameter.
     */
    fun reportOpenUrl(url: String) {
        reportParams(Events.VpnChallenge.OpenUrl, UrlParam(CommonUrl.fromString(url)))
    }

    fun reportShow() {
        reportEmpty(Events.VpnChallenge.Show)
    }
}

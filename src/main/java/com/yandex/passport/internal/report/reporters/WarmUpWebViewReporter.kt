/*
 * Reports the start and each kind of finish of WebView warm-up, all as parameterless events;
 * isEnabled returns ReportingFeature's warm-up flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events

internal class WarmUpWebViewReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    override fun isEnabled(): Boolean = feature.isWarmUpWebViewReportingEnabled

    fun reportActivityDestroy() {
        reportEmpty(Events.WarmUpWebView.ActivityDestroy)
    }

    /**
     * Finish reasons are separate events rather than a param, so Finish, FinishDueStartedLogin and
     * FinishWithTimeOut are counted apart.
     */
    fun reportFinishDueStartedLogin() {
        reportEmpty(Events.WarmUpWebView.FinishDueStartedLogin)
    }

    fun reportFinish() {
        reportEmpty(Events.WarmUpWebView.Finish)
    }

    fun reportFinishWithTimeOut() {
        reportEmpty(Events.WarmUpWebView.FinishWithTimeOut)
    }

    fun reportStart() {
        reportEmpty(Events.WarmUpWebView.Start)
    }
}

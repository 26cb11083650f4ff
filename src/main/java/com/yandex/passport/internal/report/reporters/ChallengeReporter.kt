/*
 * Reports the family challenge flow for a uid: state checks, repeated-check failure, the challenge
 * being shown, web completion and errors. Gating comes from the challenge flag of
 * ReportingFeature, and each event carries the uid as a UidParam.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.ChallengeStateParam
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.UrlParam
import com.yandex.passport.internal.ui.common.web.WebCaseNext
import com.yandex.passport.internal.usecase.GetChallengeUseCase

internal class ChallengeReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {
    override fun isEnabled(): Boolean {
        return feature.isChallengeEnabled
    }

    fun reportCheckState(uid: Uid, state: GetChallengeUseCase.ChallengeState) {
        reportParams(
            Events.Family.Challenge.CheckState,
            UidParam(uid),
            ChallengeStateParam(state)
        )
    }

    fun reportCheckAgainFailed(uid: Uid) {
        Events.Family.Challenge.CheckAgainFailed.reportUid(uid)
    }

    fun reportShown(uid: Uid, webCase: WebCaseNext<*>?) {
        val url = webCase?.returnUrl ?: CommonUrl.from("error://")
        reportParams(
            Events.Family.Challenge.Shown,
            UidParam(uid),
            UrlParam(url)
        )
    }

    fun reportWebFinished(uid: Uid, isSettled: Boolean) {
        reportParams(
            Events.Family.Challenge.WebFinished,
            UidParam(uid),
            CommonParam("success", "$isSettled")
        )
    }

    fun reportError(uid: Uid, th: Throwable) {
        reportParams(
            Events.Family.Challenge.Error,
            UidParam(uid),
            ThrowableParam(th)
        )
    }
}

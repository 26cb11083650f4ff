package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.Event
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events

/**
 * Reports the steps of a sign-in through a social network or a mail provider: start, the activity
 * it opens and its result, then the account, a cancel or a failure; each event carries the
 * session hash once the screen has set it.
 */
class SocialReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {

    private var sessionHash: String? = null

    override fun isEnabled(): Boolean = feature.isEventReportingEnabled

    fun setSessionHash(sessionHash: String?) {
        this.sessionHash = sessionHash
    }

    /**
     * [socialType] names the way the sign-in runs (e.g. "browser_social", "native_mail_password").
     */
    fun reportAuthStart(configuration: SocialConfiguration, isRelogin: Boolean, socialType: String) {
        report(
            Events.Social.Auth.Started,
            "provider" to configuration.providerCodeString,
            "is_relogin" to isRelogin,
            "social_type" to socialType,
        )
    }

    fun reportShowActivity(configuration: SocialConfiguration, requestCode: Int) {
        report(Events.Social.Auth.ShowActivity, "provider" to configuration.providerCodeString, "request_code" to requestCode)
    }

    fun reportActivityResult(configuration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        report(
            Events.Social.Auth.ActivityResult,
            "provider" to configuration.providerCodeString,
            "request_code" to requestCode,
            "result_code" to resultCode,
        )
    }

    fun reportCancelled(configuration: SocialConfiguration) {
        report(Events.Social.Auth.Cancelled, "provider" to configuration.providerCodeString)
    }

    fun reportSuccess(configuration: SocialConfiguration, uid: Long) {
        report(Events.Social.Auth.Success, "provider" to configuration.providerCodeString, "uid" to uid)
    }

    fun reportFailed(configuration: SocialConfiguration, throwable: Throwable) {
        report(Events.Social.Auth.Failed, "provider" to configuration.providerCodeString, "error" to throwable.toString())
    }

    private fun report(event: Event, vararg params: Pair<String, Any?>) {
        val values = linkedMapOf(*params)
        sessionHash?.let { values["session_hash"] = it }
        reportMap(event, values)
    }
}

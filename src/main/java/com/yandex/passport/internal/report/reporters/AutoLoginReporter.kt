/*
 * Reports auto-login progress and outcomes, each tagged with the auto-login mode except the
 * empty-result failure. Whether reporting is on comes from the auto-login flag of
 * ReportingFeature; sending goes through the reportParams and reportEmpty helpers of
 * AbstractReporter.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.AutoLoginParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidDisabledAutologin
import com.yandex.passport.internal.report.UidStringParam
import com.yandex.passport.internal.report.UidsDisabledAutologin
import com.yandex.passport.common.core.Uid

internal class AutoLoginReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {
    /**
     * The result is read from the feature object on every call rather than cached, so a flag
     * change is seen by the next call.
     */
    override fun isEnabled(): Boolean {
        return feature.isAutoLoginEnabled
    }

    fun reportStarted(
        mode: PassportAutoLoginMode
    ) {
        reportParams(
            Events.AutoLogin.Started,
            AutoLoginParam(mode)
        )
    }

    fun reportSuccess(
        mode: PassportAutoLoginMode,
        uid: Long,
    ) {
        // The numeric uid is sent as its decimal string, for example 123 becomes "123".
        reportParams(
            Events.AutoLogin.Success,
            AutoLoginParam(mode),
            UidStringParam(uid.toString())
        )
    }

    fun reportError(
        mode: PassportAutoLoginMode,
        throwable: Throwable
    ) {
        reportParams(
            Events.AutoLogin.Error,
            AutoLoginParam(mode),
            ThrowableParam(throwable)
        )
    }

    fun reportFailMoreThanOne(
        mode: PassportAutoLoginMode
    ) {
        reportParams(
            Events.AutoLogin.Fail.MoreThanOne,
            AutoLoginParam(mode)
        )
    }

    fun reportFailEmpty() {
        // This is the only auto-login event here that is sent with no parameters, so it carries no
        // mode.
        reportEmpty(Events.AutoLogin.Fail.Empty)
    }

    /**
     * This overload and the single-uid one below share the DisabledForAccount event. They differ
     * only in carrying the whole list of uids or one uid.
     */
    fun reportFailDisabledForAccounts(
        mode: PassportAutoLoginMode,
        uidList: List<Uid>
    ) {
        reportParams(
            Events.AutoLogin.Fail.DisabledForAccount,
            AutoLoginParam(mode),
            UidsDisabledAutologin(uidList)
        )
    }

    fun reportFailDisabledForAccount(
        mode: PassportAutoLoginMode,
        uid: Long
    ) {
        reportParams(
            Events.AutoLogin.Fail.DisabledForAccount,
            AutoLoginParam(mode),
            UidDisabledAutologin(uid)
        )
    }

    fun reportFailCurrentExists(
        mode: PassportAutoLoginMode,
        uid: Long?
    ) {
        // The uid is nullable, and Kotlin's toString on a null reference yields the text "null",
        // so a missing uid is sent as the string "null" rather than failing.
        reportParams(
            Events.AutoLogin.Fail.CurrentExists,
            AutoLoginParam(mode),
            UidStringParam(uid.toString())
        )
    }
}

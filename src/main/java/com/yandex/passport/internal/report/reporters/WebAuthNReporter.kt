/*
 * Reports the availability check, registration and sign-in steps of WebAuthN as events under
 * Events.WenAuthN. Plain start markers use reportEmpty, while outcomes carry a flag, an id or the
 * throwable; no isEnabled override is given.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.IdParam
import com.yandex.passport.internal.report.IsWebAuthNAvailableParam
import com.yandex.passport.internal.report.SupportWebAuthNParam
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam

internal class WebAuthNReporter(
    eventReporter: EventReporter,
) : AbstractReporter(eventReporter) {

    /**
     * Every failure method sends the same throwable twice, once as ThrowableParam and once as
     * ThrowableMessageParam.
     */
    fun reportCheckAvailabilityFailed(error: Throwable) {
        reportParams(Events.WenAuthN.CheckAvailabilityFailed,
            ThrowableParam(error),
            ThrowableMessageParam(error)
        )
    }

    /**
     * Carries the check result in IsWebAuthNAvailableParam, separate from the SupportWebAuthNParam
     * sent at start.
     */
    fun reportCheckAvailabilitySuccess(isAvailable: Boolean) {
        reportParams(Events.WenAuthN.CheckAvailabilitySuccess, IsWebAuthNAvailableParam(isAvailable))
    }

    fun reportCheckAvailabilityStart(supportWebAuthN: Boolean) {
        reportParams(Events.WenAuthN.CheckAvailabilityStart, SupportWebAuthNParam(supportWebAuthN))
    }

    /**
     * Register and SignIn carry no params; their outcome comes in the matching Failed or Finished
     * event.
     */
    fun reportRegister() {
        reportEmpty(Events.WenAuthN.Register)
    }

    fun reportRegisterFailed(error: Throwable) {
        reportParams(Events.WenAuthN.RegisterFailed,
            ThrowableParam(error),
            ThrowableMessageParam(error)
        )
    }

    /**
     * The id is sent as given in IdParam; reportSignInFinished does the same for sign-in.
     */
    fun reportRegisterFinished(id: String) {
        reportParams(Events.WenAuthN.RegisterFinished, IdParam(id))
    }

    fun reportSignIn() {
        reportEmpty(Events.WenAuthN.SignIn)
    }

    fun reportSignInFailed(error: Throwable) {
        reportParams(Events.WenAuthN.SignInFailed, ThrowableParam(error), ThrowableMessageParam(error))
    }

    fun reportSignInFinished(id: String) {
        reportParams(Events.WenAuthN.SignInFinished, IdParam(id))
    }
}

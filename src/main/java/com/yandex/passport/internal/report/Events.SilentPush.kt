package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The group string is "push_silent", not the object's name; the RequestOtp events share this
 * parent with the saved-push events.
 */
@StabilityInferred(parameters = 1)
object SilentPush : Event(null, "push_silent") {

    @StabilityInferred(parameters = 1)
    object SavePush : Event(SilentPush, "save_push")

    @StabilityInferred(parameters = 1)
    object GetSavedPush : Event(SilentPush, "get_saved_push")

    @StabilityInferred(parameters = 1)
    object DeleteSavedPush : Event(SilentPush, "delete_saved_push")

    @StabilityInferred(parameters = 1)
    object RequestOtp : Event(SilentPush, "request_otp")

    @StabilityInferred(parameters = 1)
    object RequestOtpSuccess : Event(SilentPush, "request_otp_success")

    @StabilityInferred(parameters = 1)
    object RequestOtpFailed : Event(SilentPush, "request_otp_failed")
}

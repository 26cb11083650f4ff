package com.yandex.passport.internal.report

/**
 * Named arguments, so listing eventValue before parent changes nothing.
 */
internal object OtpWa : Event(eventValue = "otp_wa", parent = null) {
    internal object IntentReceived : Event(parent = OtpWa, eventValue = "intent_received")
    internal object SuccessfulCodeReceived : Event(parent = OtpWa, eventValue = "successful_code_received")
    internal object FailedCodeReceived : Event(parent = OtpWa, eventValue = "failed_code_received")
}

package com.yandex.passport.internal.report

/**
 * The words in the value, confirm_phone_number, run in a different order from the object name.
 */
internal object PhoneNumberConfirm : Event(eventValue = "confirm_phone_number", parent = null) {
    internal object Success : Event(parent = PhoneNumberConfirm, eventValue = "success")
    internal object Cancelled : Event(parent = PhoneNumberConfirm, eventValue = "cancelled")
}

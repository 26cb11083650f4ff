package com.yandex.passport.internal.report

/**
 * WenAuthN extends Event directly, not Events.
 */
internal sealed class Events(parent: Event?, name: String) : Event(parent, name) {

    /**
     * The nested events pass WenAuthN as their parent, so each one is grouped under the webauthn
     * event name.
     */
    object WenAuthN : Event(name = "webauthn") {
        object CheckAvailabilityStart : Event(WenAuthN, "check_availability_start")
        object CheckAvailabilitySuccess : Event(WenAuthN, "check_availability_success")
        object CheckAvailabilityFailed : Event(WenAuthN, "check_availability_failed")
        object Register : Event(WenAuthN, "register")
        object RegisterFinished : Event(WenAuthN, "register_finished")
        object RegisterFailed : Event(WenAuthN, "register_failed")
        object SignIn : Event(WenAuthN, "sign_in")
        object SignInFinished : Event(WenAuthN, "sign_in_finished")
        object SignInFailed : Event(WenAuthN, "sign_in_failed")
    }
}

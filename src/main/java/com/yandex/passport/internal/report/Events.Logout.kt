package com.yandex.passport.internal.report

/**
 * The value is exit_screen, not logout; the children are actions on that screen.
 */
object Logout : Event(parent = null, eventValue = "exit_screen") {
    object Show : Event(parent = Logout, eventValue = "show")
    object DeleteAccountClick : Event(parent = Logout, eventValue = "delete_account_click")
    object ContinueClick : Event(parent = Logout, eventValue = "continue_click")
}

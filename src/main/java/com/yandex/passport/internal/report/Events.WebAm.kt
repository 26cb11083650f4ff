package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object WebAm : Event(null, "web_am") {
    @StabilityInferred(parameters = 1)
    object UnsupportedEvent : Event(WebAm, "unsupported_event")

    /**
     * Its string, "cookie_auth_failed", orders the words differently from the object name.
     */
    @StabilityInferred(parameters = 1)
    object AuthFromCookieFailed : Event(WebAm, "cookie_auth_failed")
}

package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with no parent; Started and Success are its only children.
 */
@StabilityInferred(parameters = 1)
object SuggestedLanguage : Event(null, "suggested_language") {
    @StabilityInferred(parameters = 1)
    object Started : Event(SuggestedLanguage, "started")

    @StabilityInferred(parameters = 1)
    object Success : Event(SuggestedLanguage, "success")
}

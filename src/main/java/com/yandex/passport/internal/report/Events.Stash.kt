package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with no parent; Updated and SizeChanged both nest under it.
 */
@StabilityInferred(parameters = 1)
object Stash : Event(null, "stash") {

    @StabilityInferred(parameters = 1)
    object Updated : Event(Stash, "updated")

    @StabilityInferred(parameters = 1)
    object SizeChanged : Event(Stash, "size_changed")
}

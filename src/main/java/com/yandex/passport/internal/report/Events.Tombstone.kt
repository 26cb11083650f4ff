package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with a null parent; Add and Delete nest under it.
 */
@StabilityInferred(parameters = 1)
object Tombstone : Event(null, "tombstone") {
    @StabilityInferred(parameters = 1)
    object Add : Event(Tombstone, "add")

    @StabilityInferred(parameters = 1)
    object Delete : Event(Tombstone, "delete")
}

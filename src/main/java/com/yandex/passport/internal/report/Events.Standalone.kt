package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root event with a null parent; Perf is its sole child.
 */
@StabilityInferred(parameters = 1)
object Standalone : Event(null, "standalone") {

    @StabilityInferred(parameters = 1)
    object Perf : Event(Standalone, "perf")
}

package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with a null parent and a single child event.
 */
@StabilityInferred(parameters = 1)
object Storage : Event(null, "storage") {

    @StabilityInferred(parameters = 1)
    object CorruptionHandlerExecuted : Event(Storage, "corruption_handler_executed")
}

/*
 * Pairs an event with the params to report for it. The Builder collects params and keeps only
 * those whose isIncluded() returns true, while create gives the event with no params.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
open class EventData private constructor(
    val event: Event,
    val params: List<Param>
) : Iterable<Param> {

    override fun iterator(): Iterator<Param> = params.iterator()

    @StabilityInferred(parameters = 0)
    class Builder(private val event: Event) {
        private val params = mutableListOf<Param>()

        fun build(): EventData {
            // Excluded params are dropped here, so EventReporter never sees them in params.
            val includedParams = params.filter { it.isIncluded() }
            return EventData(event, includedParams)
        }

        fun addParam(param: Param) {
            params.add(param)
        }
    }

    companion object {
        fun create(event: Event): EventData {
            return EventData(event, emptyList())
        }
    }
}

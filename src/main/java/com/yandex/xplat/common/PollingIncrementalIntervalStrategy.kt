/*
 * Interval strategy that scales the base interval by attemptMultiplier for the given attempt.
 */
package com.yandex.xplat.common

open class PollingIncrementalIntervalStrategy(private val interval: Long) : PollingNextIntervalStrategy {
    override fun nextInterval(attempt: Int): Long {
        return interval * attemptMultiplier(attempt)
    }
}

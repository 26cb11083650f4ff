/*
 * Interval strategy that ignores the attempt number and always returns the same interval.
 */
package com.yandex.xplat.common

open class PollingFixedIntervalStrategy(private val interval: Long) : PollingNextIntervalStrategy {
    override fun nextInterval(attempt: Int): Long {
        return interval
    }
}

/*
 * Gives the interval, as a Long, to use for a given attempt number.
 */
package com.yandex.xplat.common

interface PollingNextIntervalStrategy {
    fun nextInterval(attempt: Int): Long
}

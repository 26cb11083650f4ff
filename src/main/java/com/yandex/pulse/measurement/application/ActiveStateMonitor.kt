/*
 * Tracks time spent in foreground and background and how often the state switches per hour, on the
 * uptime clock. reset must run first to set the starting state and both clock marks. onForeground
 * and onBackground ignore calls for the current state; otherwise they record the period just ended
 * and count the switch in the hourly interval.
 */
package com.yandex.pulse.measurement.application

import android.os.SystemClock
import java.util.concurrent.TimeUnit

open class ActiveStateMonitor {
    private var isForeground = false
    private var activeIntervalCount = 0
    private var lastEventTimeMillis: Long = 0
    private var intervalStartMillis: Long = 0

    private val histogramRecorder = ActiveStateHistogramRecorder()

    /**
     * After an hour or more, the switch count is recorded and the start moves forward by whole
     * hours; for example, 2.5 hours records 1 idle hour, moves the start by 2 hours and resets the
     * count to 1.
     */
    private fun recordHourlyInterval(currentTimestamp: Long, recordTimeSpent: Boolean) {
        val total = currentTimestamp - intervalStartMillis
        if (total >= HOUR_IN_MILLIS || recordTimeSpent) {
            // Record state switches from the current interval.
            histogramRecorder.recordSwitchesPerHour(activeIntervalCount)

            val hours = (total / HOUR_IN_MILLIS).toInt()
            if (hours > 1) {
                histogramRecorder.recordIdleHours(hours - 1)
            }

            intervalStartMillis += hours * HOUR_IN_MILLIS
            activeIntervalCount = 1
        } else {
            activeIntervalCount++
        }
    }

    private fun recordActiveTime(currentTimestamp: Long) {
        val total = currentTimestamp - lastEventTimeMillis
        if (isForeground) {
            // Durations are reported in whole seconds, truncated.
            histogramRecorder.recordForegroundTime((total / 1000).toInt())
        } else {
            histogramRecorder.recordBackgroundTime((total / 1000).toInt())
        }
        lastEventTimeMillis = currentTimestamp
    }

    fun onForeground() {
        if (isForeground) {
            return
        }
        val now = SystemClock.uptimeMillis()
        recordActiveTime(now)
        recordHourlyInterval(now, false)
        isForeground = true
    }

    fun onBackground() {
        if (!isForeground) {
            return
        }
        val now = SystemClock.uptimeMillis()
        recordActiveTime(now)
        recordHourlyInterval(now, false)
        isForeground = false
    }

    fun reset(foreground: Boolean) {
        isForeground = foreground
        activeIntervalCount = 0

        val now = SystemClock.uptimeMillis()
        intervalStartMillis = now
        lastEventTimeMillis = intervalStartMillis
    }

    companion object {
        private val HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}

/*
 * Forwards foreground and background events to an ActiveStateMonitor. onForegroundChanged resets
 * that monitor to the given state and restarts traffic monitoring on the shared scheduler.
 */
package com.yandex.pulse.measurement.application

import com.yandex.pulse.measurement.MeasurementScheduler

class ApplicationMonitor(scheduler: MeasurementScheduler) {
    private val activeStateMonitor = ActiveStateMonitor()
    private val trafficStatsMonitor = TrafficStatsMonitor(scheduler)

    fun onForeground() {
        activeStateMonitor.onForeground()
    }

    fun onBackground() {
        activeStateMonitor.onBackground()
    }

    fun onForegroundChanged(foreground: Boolean) {
        activeStateMonitor.reset(foreground)
        trafficStatsMonitor.startMonitoring()
    }
}

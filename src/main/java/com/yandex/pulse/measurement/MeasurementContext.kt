/*
 * Holds process-wide foreground and charging flags; each read of state builds a fresh
 * MeasurementState from both.
 */
package com.yandex.pulse.measurement

object MeasurementContext {
    private var foreground = false
    private var charging = false

    val state: MeasurementState
        get() = MeasurementState(foreground, charging)

    fun setCharging(charging: Boolean) {
        this.charging = charging
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }
}

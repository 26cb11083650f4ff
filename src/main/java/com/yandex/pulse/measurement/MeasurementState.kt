/*
 * Immutable pair of foreground and charging flags taken at measurement time.
 */
package com.yandex.pulse.measurement

class MeasurementState(@JvmField val isForeground: Boolean, @JvmField val isCharging: Boolean)

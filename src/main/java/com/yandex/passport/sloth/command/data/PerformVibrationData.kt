/*
 * Serializable vibration payload holding a pattern as longs and amplitudes as floats.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys onto these properties.
 */
@Serializable
internal data class PerformVibrationData(
    @SerialName("vibration_pattern") val vibrationPattern: List<Long>,
    @SerialName("vibration_amplitude") val vibrationAmplitude: List<Float>,
)

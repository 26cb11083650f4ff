package com.yandex.passport.common.ebs

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Результат проверки возраста пользователя по trackId
 */
@StabilityInferred(parameters = 1)
data class BiometricCheckAgeByTrackIdResult(
    val isFaceRecognized: Boolean,
    val isFlowSuccessful: Boolean,
)

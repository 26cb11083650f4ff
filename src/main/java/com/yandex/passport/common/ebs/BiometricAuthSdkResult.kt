package com.yandex.passport.common.ebs

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Результат работы SDK.
 */
@StabilityInferred(parameters = 1)
sealed class BiometricAuthSdkResult {

    /**
     * Успешный результат работы SDK.
     */
    @StabilityInferred(parameters = 1)
    data object Success : BiometricAuthSdkResult()

    /**
     * Работа SDK отменена.
     */
    @StabilityInferred(parameters = 1)
    data object Cancelled : BiometricAuthSdkResult()

    /**
     * Сигнализирует об отсутствии поддержки SDK.
     */
    @StabilityInferred(parameters = 1)
    data object UnsupportedModule : BiometricAuthSdkResult()
}

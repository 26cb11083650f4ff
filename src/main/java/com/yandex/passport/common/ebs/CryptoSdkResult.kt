package com.yandex.passport.common.ebs

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Результат начальной инициализации биометрического движка.
 */
@StabilityInferred(parameters = 1)
sealed class CryptoSdkResult {
    /**
     * Биометрический движок готов к использованию.
     */
    @StabilityInferred(parameters = 1)
    data object Success : CryptoSdkResult()

    /**
     * Сигнализирует об отсутствии поддержки SDK.
     */
    @StabilityInferred(parameters = 1)
    data object UnsupportedModule : CryptoSdkResult()
}

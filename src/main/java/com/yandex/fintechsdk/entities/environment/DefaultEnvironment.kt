package com.yandex.fintechsdk.entities.environment

/**
 * Public choice of environment; PayEnvironment.SANDBOX has no counterpart here.
 */
enum class DefaultEnvironment {
    /** Тестовое окружение */
    TESTING,

    /** Продакшн */
    PRODUCTION
}

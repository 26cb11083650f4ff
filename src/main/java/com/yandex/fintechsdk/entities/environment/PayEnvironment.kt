package com.yandex.fintechsdk.entities.environment

/**
 * Окружение платёжного сервиса
 */
internal enum class PayEnvironment {
    /** Тестовое окружение */
    TESTING,

    /** Песочница */
    SANDBOX,

    /** Сервис-пэй продакшн */
    PRODUCTION
}

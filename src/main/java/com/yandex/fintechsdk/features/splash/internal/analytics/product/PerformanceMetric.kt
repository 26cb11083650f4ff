package com.yandex.fintechsdk.features.splash.internal.analytics.product

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * Событие для отправки метрик производительности
 *
 * Типы метрик:
 * - AuthRepositoryOperation: метрики операций с AuthRepository
 * - PassportTokenLoading: метрики загрузки токена из Passport
 * - PassportTokenDrop: метрики дропа старого токена из Passport
 * - PassportTokenRequest: метрики запроса нового токена из Passport
 */
sealed class PerformanceMetric(
    description: String,
    eventName: String,
    params: Map<String, String>
) : Event(
    name = eventName,
    params = mapOf("description" to description) + params
) {

    /**
     * Empty companion; it gives a receiver for extension functions declared on
     * PerformanceMetric.Companion. Every metric's params start with "description" and are then
     * merged with the subclass params. With map plus, the right side wins, so a subclass key named
     * "description" would replace it. All values are strings. Example: PassportTokenLoading(1200,
     * false, true) sends passport_token_performance with description, duration_ms "1200",
     * is_drop_token_forced "false" and is_success "true".
     */
    companion object

    /**
     * Метрика времени выполнения операции с AuthRepository
     *
     * @param durationMs время выполнения операции в миллисекундах
     * @param operation название операции
     */
    data class AuthRepositoryOperation(
        val durationMs: Long,
        val operation: String
    ) : PerformanceMetric(
        description = "Время операции с AuthRepository",
        eventName = "auth_repository_performance",
        params = mapOf(
            "duration_ms" to durationMs.toString(),
            "operation" to operation
        )
    )

    /**
     * Метрика времени загрузки токена из Passport
     *
     * @param durationMs время выполнения операции в миллисекундах
     * @param isDropTokenForced был ли принудительный дроп токена
     * @param isSuccess флаг успешности загрузки токена
     */
    data class PassportTokenLoading(
        val durationMs: Long,
        val isDropTokenForced: Boolean,
        val isSuccess: Boolean
    ) : PerformanceMetric(
        description = "Время получения токена из Passport (общее)",
        eventName = "passport_token_performance",
        params = mapOf(
            "duration_ms" to durationMs.toString(),
            "is_drop_token_forced" to isDropTokenForced.toString(),
            "is_success" to isSuccess.toString()
        )
    )

    /**
     * Метрика времени дропа старого токена из Passport
     *
     * @param durationMs время выполнения операции в миллисекундах
     */
    data class PassportTokenDrop(
        val durationMs: Long
    ) : PerformanceMetric(
        description = "Время дропа старого токена",
        eventName = "passport_token_drop_performance",
        params = mapOf(
            "duration_ms" to durationMs.toString()
        )
    )

    /**
     * Метрика времени запроса нового токена из Passport
     *
     * @param durationMs время выполнения операции в миллисекундах
     */
    data class PassportTokenRequest(
        val durationMs: Long
    ) : PerformanceMetric(
        description = "Время получения нового токена",
        eventName = "passport_token_request_performance",
        params = mapOf(
            "duration_ms" to durationMs.toString()
        )
    )
}

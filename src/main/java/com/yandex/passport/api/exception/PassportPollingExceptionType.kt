package com.yandex.passport.api.exception

/**
 * Типы исключений пуллинга кода подтверждения телефона.
 *
 */

public enum class PassportPollingExceptionType {

    /**
     * Достигнут разовый лимит вызовов
     */
    ONE_TIME_LIMIT,

    /**
     * Достигнут лимит вызовов за день
     */
    DAILY_LIMIT
}

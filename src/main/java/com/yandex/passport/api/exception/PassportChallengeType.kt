package com.yandex.passport.api.exception

/**
 * Типы подтверждения [PassportChallengeRequiredException].
 *
 */

public enum class PassportChallengeType {

    /**
     * Стандартный тип подтверждения
     */
    DEFAULT,

    /**
     * Подтверждение по номеру
     */
    NUMBER
}

package com.yandex.passport.api.exception

/**
 * Исключения пуллинга кода подтверждения телефона
 *
 */

public class PassportPollingException(public val type: PassportPollingExceptionType) :
    PassportException(message = type.name)

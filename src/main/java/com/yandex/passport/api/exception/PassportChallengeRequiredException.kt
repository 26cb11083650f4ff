package com.yandex.passport.api.exception

/**
 * Исключение бросается если требуется дополнительное подтверждение.
 *
 */

public class PassportChallengeRequiredException(public val type: PassportChallengeType = PassportChallengeType.DEFAULT) :
    PassportException(message = "Challenge required. Challenge type: ${type.name}")

package com.yandex.passport.api.exception

/**
 * Исключение бросается при превышении лимита частоты синхронизации
 */

public class PassportSyncLimitExceededException : PassportException(
    message = "Account sync limit exceeded. Please try later."
)

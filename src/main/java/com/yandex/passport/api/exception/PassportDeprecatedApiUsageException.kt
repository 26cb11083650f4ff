package com.yandex.passport.api.exception

/**
 * Исключение бросается, если клиент попытался вызвать метод, который не поддерживается
 * на устаревших API версиях.
 */

public class PassportDeprecatedApiUsageException(action: String) :
    PassportException(message = "Action $action is not supported on deprecated api")

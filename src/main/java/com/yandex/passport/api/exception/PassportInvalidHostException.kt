package com.yandex.passport.api.exception

/**
 * Исключение бросается, если клиент SDK передал невалидный хост.
 */

public class PassportInvalidHostException(host: String) :
    PassportException(message = "Invalid host was transmitted: $host")

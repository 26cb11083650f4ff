package com.yandex.passport.api.exception

/**
 * Исключение бросается при неверном типе аккаунта.
 */

public class PassportInvalidAccountTypeException :
    PassportException(message = "invalid_account_type")

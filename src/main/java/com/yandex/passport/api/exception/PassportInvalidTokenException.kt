/*
 * Reports an invalid token; the message is always "invalid_token".
 */
package com.yandex.passport.api.exception

public class PassportInvalidTokenException :
    PassportException(message = "invalid_token")

package com.yandex.passport.common.exception

/**
 * The token sent to the backend is no longer valid: the account must sign in again.
 */
class InvalidTokenException(message: String? = null) : Exception(message)

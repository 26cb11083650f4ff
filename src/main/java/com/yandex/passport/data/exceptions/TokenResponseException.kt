package com.yandex.passport.data.exceptions

import com.yandex.passport.common.exception.NetworkException

/**
 * Класс для ошибок вида:
 * `{ error: '...', error_description: '...' }`.
 */
open class TokenResponseException(
    val error: String,
    val errorDescription: String?
) : NetworkException(error)

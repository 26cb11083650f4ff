/*
 * Maps backend error codes to exception types and adds helpers that throw them.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.exceptions.DeviceValidationException
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.data.exceptions.InvalidTrackException

/**
 * Преобразует [BackendError] в исключение.
 * Невалидный токен -> [InvalidTokenException]
 * Невалидный track -> [InvalidTrackException]
 */
fun BackendError.toException(): Exception {
    return when (this) {
        // Token-related codes, WRONG_LOCATION among them, become an InvalidTokenException with no
        // message.
        BackendError.INVALID_GRANT,
        BackendError.YANDEX_TOKEN_INVALID,
        BackendError.OAUTH_TOKEN_INVALID,
        BackendError.BLACKBOX_EXPIRED_TOKEN,
        BackendError.WRONG_LOCATION -> InvalidTokenException()
        
        // Track codes pass the error's toString text as the exception message.
        BackendError.TRACK_ID_INVALID,
        BackendError.TRACK_ID_INVALID_ERROR1,
        BackendError.TRACK_NOT_FOUND,
        BackendError.TRACK_UNKNOWN_ERROR,
        BackendError.NODE_UNKNOWN_ERROR,
        -> InvalidTrackException(this.toString())
        
        BackendError.SERVICE_REQUIRED,
        BackendError.BRAND_REQUIRED,
        BackendError.BRAND_NOT_FOUND,
        BackendError.BILLING_OPTIONS_EMPTY -> DeviceValidationException()
        
        // AUTHORIZATION_PENDING becomes a plain failed response rather than a
        // BackendErrorException. Every code not listed falls back to wrapping the enum itself.
        BackendError.AUTHORIZATION_PENDING,
        -> FailedResponseException(this.toString())
        
        else -> BackendErrorException(this)
    }
}

/**
 * Because the return type is Nothing, callers can use this as an expression, for example as an
 * elvis or when branch.
 */
fun BackendError.throwBackendError(): Nothing {
    throw this.toException()
}

/**
 * The message is the phrase and the trace joined by one space.
 */
fun ResponseError.PhraseTraceErrorResponse.throwPhraseTraceError(): Nothing {
    throw FailedResponseException("$phrase $trace")
}

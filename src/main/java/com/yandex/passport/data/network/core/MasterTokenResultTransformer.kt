/*
 * Turns a token backend result into a MasterToken, or throws based on the error response's first
 * error.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.data.models.TokenResult

internal fun BackendResult<TokenResult, ResponseError.DefaultErrorResponse>.toMasterToken(): MasterToken {
    return when (this) {
        is BackendResult.Ok -> MasterToken.create(response.token)
        is BackendResult.Error -> {
            val errors = errorResponse.errors
            // Бросает исключение для первой ошибки из списка.
            errors.firstOrNull()?.throwBackendError()
            // Reached when the error list is empty or the first error's call returns normally;
            // error() throws IllegalStateException, so the function never returns from this
            // branch.
            error("Internal error: Can't throw exception for error list $errors")
        }
    }
}

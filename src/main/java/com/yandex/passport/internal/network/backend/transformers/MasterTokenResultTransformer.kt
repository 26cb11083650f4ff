/*
 * Turns a backend result that carries a token into a MasterToken, or throws the backend error as
 * an exception. One variant handles a list of errors and the other a single error.
 */
package com.yandex.passport.internal.network.backend.transformers

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError.DefaultErrorResponse
import com.yandex.passport.common.network.ResponseError.SingleErrorResponse
import com.yandex.passport.internal.network.backend.throwAsException

fun BackendResult<TokenResult, DefaultErrorResponse>.toMasterTokenOrThrowFromList(): MasterToken {
    return when (this) {
        is BackendResult.Ok -> MasterToken.from(result.token)
        is BackendResult.Error -> error.errors.let {
            // An empty list fails with IllegalStateException instead of NoSuchElementException
            // from first(). With several errors, only the first is thrown and the rest are
            // dropped.
            check(it.isNotEmpty()) { "Internal error: Can't throw exception for error list $it" }
            it.first().throwAsException()
        }
    }
}

@Suppress("unused")
fun BackendResult<TokenResult, SingleErrorResponse>.toMasterTokenOrThrowSingle(): MasterToken {
    return when (this) {
        is BackendResult.Ok -> MasterToken.from(result.token)
        is BackendResult.Error -> error.error.throwAsException()
    }
}

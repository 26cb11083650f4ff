/*
 * Unwraps a BackendResult. An Ok yields its response unchanged, and an Error is turned into a
 * thrown exception. The params argument is not used.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError

internal class DefaultBackendResultTransformer<P, T> : BackendResultTransformer<P, T, ResponseError.DefaultErrorResponse, T> {
    override fun transform(params: P, result: BackendResult<T, ResponseError.DefaultErrorResponse>): T {
        when (result) {
            is BackendResult.Error -> {
                // Each error is given a chance to throw, and the first one that throws ends the
                // loop.
                for (error in result.errorResponse.errors) {
                    error.throwBackendError()
                }
                // This line is reached only if no error threw, which includes an empty error list.
                throw IllegalStateException("Internal error: Can't throw exception for error list ${result.errorResponse.errors}")
            }

            is BackendResult.Ok -> {
                return result.response
            }
        }
    }
}

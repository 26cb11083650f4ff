@file:JvmName("BackendResultKt")

package com.yandex.passport.common.network

/**
 * Only Ok payloads are transformed; an Error keeps its errorResponse.
 */
inline fun BackendResult<*, *>.map(
    transform: (Any?) -> Any?,
): BackendResult<*, *> =
    when (this) {
        is BackendResult.Ok -> BackendResult.Ok(transform(this.response))
        is BackendResult.Error -> BackendResult.Error<ResponseError>(this.errorResponse)
    }

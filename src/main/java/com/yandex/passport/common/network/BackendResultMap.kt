/*
 * Transforms only the success payload, rebuilding an Error around the same error body so callers
 * can chain results.
 */
@file:JvmName("BackendResultKt")

package com.yandex.passport.common.network

inline fun <T, R, E : ResponseError> BackendResult<T, E>.map(
    transform: (T) -> R,
): BackendResult<R, E> =
    when (this) {
        is BackendResult.Ok -> BackendResult.Ok(transform(this.response))
        is BackendResult.Error -> BackendResult.Error(this.errorResponse)
    }

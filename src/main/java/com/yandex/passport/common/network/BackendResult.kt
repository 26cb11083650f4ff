/*
 * Models a backend reply as either Ok, holding the decoded response, or Error, holding the decoded
 * error body; the status-based serializer picks which branch JSON decodes into.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.Serializable

@Serializable(with = BackendResultPolymorphicByStatusSerializer::class)
sealed class BackendResult<out T, out E : ResponseError> {

    @Serializable(with = ErrorSerializer::class)
    data class Error<E : ResponseError>(
        val errorResponse: E,
    ) : BackendResult<Nothing, E>()

    @Serializable(with = OkSerializer::class)
    data class Ok<out T>(
        val response: T,
    ) : BackendResult<T, Nothing>()
}

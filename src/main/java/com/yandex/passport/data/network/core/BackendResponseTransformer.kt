/*
 * Turns a raw okhttp Response into a BackendResult with a success type and an error type. Its
 * factories choose the serializers used for both.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.ResponseError
import kotlinx.serialization.KSerializer
import okhttp3.Response

interface BackendResponseTransformer<out T, out E : ResponseError> {
    companion object {
        /**
         * Uses the default error payload shape, so callers supply only the success serializer.
         */
        fun <T> create(
            responseSerializer: KSerializer<T>
        ): BackendResponseTransformer<T, ResponseError.DefaultErrorResponse> {
            return DefaultBackendResponseTransformer(
                responseSerializer,
                ResponseError.DefaultErrorResponse.serializer()
            )
        }

        /**
         * For endpoints whose error body needs its own ResponseError subtype.
         */
        fun <T, E : ResponseError> createWithErrorSerializer(
            responseSerializer: KSerializer<T>,
            errorDataSerializer: KSerializer<E>
        ): BackendResponseTransformer<T, E> {
            return DefaultBackendResponseTransformer(
                responseSerializer,
                errorDataSerializer
            )
        }
    }

    fun transform(response: Response): BackendResult<T, E>
}

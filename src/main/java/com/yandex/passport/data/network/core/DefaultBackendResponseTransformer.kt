/*
 * Turns a raw OkHttp response into a BackendResult. It reads the body as a string and decodes it
 * with the shared json instance. The serializer used for decoding is built from both the success
 * and error serializers.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByStatusSerializer
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.extractResponseBodyString
import kotlinx.serialization.KSerializer
import okhttp3.Response

internal class DefaultBackendResponseTransformer<T, E : ResponseError>(
    private val responseSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>,
) : BackendResponseTransformer<T, E> {
    override fun transform(response: Response): BackendResult<T, E> {
        val responseString = response.extractResponseBodyString()
        // The shared json config ignores unknown keys, so extra fields in the backend body don't
        // fail decoding.
        return json.decodeFromString(
            BackendResultPolymorphicByStatusSerializer(responseSerializer, errorDataSerializer),
            responseString
        )
    }
}

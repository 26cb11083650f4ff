/*
 * Wraps a payload serializer so the same JSON object decodes straight into BackendResult.Ok.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class OkSerializer<T>(
    private val dataSerializer: KSerializer<T>
) : KSerializer<BackendResult.Ok<T>> {

    /**
     * Reusing the payload descriptor makes the wrapper invisible; the object is read as T
     * directly.
     */
    override val descriptor: SerialDescriptor = dataSerializer.descriptor

    override fun deserialize(decoder: Decoder): BackendResult.Ok<T> {
        return BackendResult.Ok(
            response = dataSerializer.deserialize(decoder),
        )
    }

    override fun serialize(encoder: Encoder, value: BackendResult.Ok<T>) {
        dataSerializer.serialize(encoder, value.response)
    }
}

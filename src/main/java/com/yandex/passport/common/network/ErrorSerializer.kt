/*
 * Wraps an error-body serializer so the same JSON object decodes straight into
 * BackendResult.Error, with no extra wrapper field.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ErrorSerializer<E : ResponseError>(
    private val errorDataSerializer: KSerializer<E>
) : KSerializer<BackendResult.Error<E>> {

    /**
     * Borrowing the inner descriptor keeps the wrapper invisible to the format; the object is read
     * as if it were E itself.
     */
    override val descriptor: SerialDescriptor = errorDataSerializer.descriptor

    override fun deserialize(decoder: Decoder): BackendResult.Error<E> {
        return BackendResult.Error(
            errorResponse = errorDataSerializer.deserialize(decoder),
        )
    }

    override fun serialize(encoder: Encoder, value: BackendResult.Error<E>) {
        errorDataSerializer.serialize(encoder, value.errorResponse as E)
    }
}

/*
 * Serializes java.util.UUID as a plain string in its standard textual form and parses it back with
 * UUID.fromString.
 */
package com.yandex.passport.data.serialization

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UuidSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "com.yandex.passport.uuid",
        kind = PrimitiveKind.STRING,
    )

    /**
     * A malformed string makes UUID.fromString throw IllegalArgumentException, which propagates
     * out of deserialization.
     */
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: UUID) {
        encoder.encodeString(value.toString())
    }
}

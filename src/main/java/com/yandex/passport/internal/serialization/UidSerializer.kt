/*
 * A uid goes out and comes back as one JSON string, the same text UidStringSerializer produces.
 * For that reason the descriptor declares a primitive STRING.
 */
package com.yandex.passport.internal.serialization

import com.yandex.passport.common.core.Uid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a uid in JSON as its string form from [UidStringSerializer].
 */
object UidSerializer : KSerializer<Uid> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.yandex.passport.internal.entities.Uid", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Uid) {
        encoder.encodeString(UidStringSerializer.uidToString(value))
    }

    override fun deserialize(decoder: Decoder): Uid {
        val string = decoder.decodeString()
        // A string that Uid.from cannot read gives null. That null becomes a
        // SerializationException naming the input, so decoding fails instead of yielding no uid.
        return UidStringSerializer.uidFromString(string) ?: throw SerializationException("Not a uid: $string")
    }
}

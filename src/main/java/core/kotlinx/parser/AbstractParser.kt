/*
 * Reduces kotlinx deserialization to one call on the decoded JSON element. deserialize reads the
 * whole element and passes it to parseElement, which by default calls decodeElement, which by
 * default calls parse, so a subclass may hook in at any level. A chain that overrides none of them
 * ends in parse, which throws.
 */
package core.kotlinx.parser

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement

/**
 * A read-only serializer that decodes from the whole JSON element at once. Subclasses override
 * [parse] (or [decodeElement]); encoding is not supported.
 */
abstract class AbstractParser<T> : KSerializer<T> {

    protected open fun parse(json: Json, element: JsonElement): T =
        throw SerializationException("${this::class.simpleName} does not parse elements")

    protected open fun decodeElement(json: Json, element: JsonElement): T = parse(json, element)

    protected open fun parseElement(json: Json, element: JsonElement): Any? = decodeElement(json, element)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): T {
        // Only a JsonDecoder can hand over the whole element at once, so any other format fails
        // here before anything is read.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("${this::class.simpleName} can be used only with Json format")
        return parseElement(jsonDecoder.json, jsonDecoder.decodeJsonElement()) as T
    }

    override fun serialize(encoder: Encoder, value: T) {
        throw SerializationException("${this::class.simpleName} does not support encoding")
    }
}

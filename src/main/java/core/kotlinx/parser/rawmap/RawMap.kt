/*
 * Converts JSON to plain Kotlin values and back, and wraps a top-level object as a read-only Map
 * that kotlinx can serialize. toValue walks a JsonElement recursively into null, String, Boolean,
 * Long, Double, List and Map. toElement walks such values back, passes JsonElements through
 * unchanged and turns any other type into its toString text. The Serializer uses these two
 * functions to decode and encode whole elements.
 */
package core.kotlinx.parser.rawmap

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * A JSON object kept as plain Kotlin values (strings, numbers, booleans, lists, maps, null).
 */
@Serializable(with = RawMap.Serializer::class)
class RawMap(val entriesMap: Map<String, Any?>) : Map<String, Any?> by entriesMap {

    /**
     * Keys of other are turned into strings with toString, and on a clash other's value wins; the
     * result is a plain Map, not a RawMap.
     */
    operator fun plus(other: Map<*, *>): Map<String, Any?> =
        entriesMap + other.entries.associate { (key, value) -> key.toString() to value }

    override fun equals(other: Any?): Boolean = other is RawMap && entriesMap == other.entriesMap

    override fun hashCode(): Int = entriesMap.hashCode()

    override fun toString(): String = "RawMap($entriesMap)"

    companion object {
        private val EMPTY = RawMap(emptyMap())

        fun empty(): RawMap = EMPTY

        fun toValue(element: JsonElement): Any? = when (element) {
            is JsonNull -> null
            is JsonObject -> element.mapValues { toValue(it.value) }
            is JsonArray -> element.map { toValue(it) }
            is JsonPrimitive -> when {
                // Quoted JSON strings stay strings even when they look like numbers. Bare
                // primitives are tried in order as a boolean, then as an integer that fits a Long,
                // then as a double, so 3 gives the Long 3 and 3.5 gives the Double 3.5.
                element.isString -> element.content
                else -> element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
            }
        }

        fun toElement(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is JsonElement -> value
            is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toElement(item) })
            is Iterable<*> -> JsonArray(value.map { toElement(it) })
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
    }

    object Serializer : KSerializer<RawMap> {
        override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

        override fun deserialize(decoder: Decoder): RawMap {
            val element = (decoder as JsonDecoder).decodeJsonElement()
            // A top-level value that is not an object, such as an array or null, decodes to an
            // empty RawMap.
            @Suppress("UNCHECKED_CAST")
            return RawMap((toValue(element) as? Map<String, Any?>) ?: emptyMap())
        }

        override fun serialize(encoder: Encoder, value: RawMap) {
            (encoder as JsonEncoder).encodeJsonElement(toElement(value.entriesMap))
        }
    }
}

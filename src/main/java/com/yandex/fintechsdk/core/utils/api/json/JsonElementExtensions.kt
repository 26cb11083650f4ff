/*
 * Recursively converts plain Kotlin values, maps, collections and primitive arrays into a kotlinx
 * JsonElement tree. Any other type throws IllegalArgumentException.
 */
package com.yandex.fintechsdk.core.utils.api.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray

@Suppress("CyclomaticComplexMethod", "MagicNumber")
fun Any?.toJsonElement(): JsonElement {
    // Order matters: List is matched before the general Iterable, so lists are mapped directly,
    // and a Set falls through to the Iterable branch. Map keys go through toString, so the keys 1
    // and "1" collide and associate keeps the last one. Chars become strings, and short and byte
    // arrays are widened to Int.
    return when (this) {
        // For example, mapOf(1 to 'a', "k" to listOf(true, null)) gives {"1":"a","k":[true,null]},
        // because null elements map to JsonNull.
        null -> JsonNull
        is JsonElement -> this
        is String -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Char -> JsonPrimitive(this.toString())

        is Map<*, *> -> JsonObject(
            entries.associate { (key, value) ->
                key.toString() to value.toJsonElement()
            }
        )

        is List<*> -> JsonArray(map { it.toJsonElement() })
        is Iterable<*> -> buildJsonArray { forEach { add(it.toJsonElement()) } }
        is Array<*> -> buildJsonArray { forEach { add(it.toJsonElement()) } }

        is IntArray -> buildJsonArray { forEach { add(JsonPrimitive(it)) } }
        is LongArray -> buildJsonArray { forEach { add(JsonPrimitive(it)) } }
        is DoubleArray -> buildJsonArray { forEach { add(JsonPrimitive(it)) } }
        is FloatArray -> buildJsonArray { forEach { add(JsonPrimitive(it)) } }
        is BooleanArray -> buildJsonArray { forEach { add(JsonPrimitive(it)) } }
        is ShortArray -> buildJsonArray { forEach { add(JsonPrimitive(it.toInt())) } }
        is CharArray -> buildJsonArray { forEach { add(JsonPrimitive(it.toString())) } }
        is ByteArray -> buildJsonArray { forEach { add(JsonPrimitive(it.toInt())) } }

        else -> throw IllegalArgumentException("Unsupported type: ${this::class}")
    }
}

/*
 * Converts between kotlinx.serialization JSON trees and plain Kotlin values (maps, lists, strings,
 * numbers, booleans), and deep-merges JSON objects. merge fills a new mutable map by running
 * mergeInto over both objects in turn. unwrap picks unwrapObject, unwrapArray or unwrapPrimitive
 * by element type, and the object and array helpers call unwrap again for nested values. wrap goes
 * the other way through wrapMap, wrapCollection and the primitive wrappers.
 */
package kotlinx.json.utils

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.longOrNull

object JsonUtils {

    // Puts obj's entries into map, merging nested objects that exist on both sides
    fun mergeInto(obj: JsonObject, map: MutableMap<String, JsonElement>) {
        // Keys found only in map are kept. A key present on both sides takes obj's value, unless
        // both values are objects, in which case they are merged recursively.
        obj.forEach { (key, value) ->
            when {
                // Example: map {a:{x:1}} with obj {a:{y:2}} gives a = {x:1,y:2}. If obj's a were 5
                // instead, map's a would simply become 5.
                map[key] is JsonObject && value is JsonObject -> {
                    val oldValue = map[key] as JsonObject
                    map[key] = merge(oldValue, value)
                }

                else -> {
                    map[key] = value
                }
            }
        }
    }

    // Deep merge; on conflicts the values of obj1 win
    fun merge(obj: JsonObject, obj1: JsonObject): JsonObject {
        // The order of the two mergeInto calls is what makes obj1 win; swapping them flips the
        // precedence. Neither input object is changed, because the result is built in a fresh map.
        val map = mutableMapOf<String, JsonElement>()
            .apply {
                mergeInto(obj, this)
            }
            .apply {
                mergeInto(obj1, this)
            }

        return JsonObject(map)
    }

    fun unwrap(element: JsonElement): Any? {
        // This when is exhaustive over JsonElement's sealed subclasses. JsonNull is a
        // JsonPrimitive, so it reaches unwrapPrimitive.
        return when (element) {
            is JsonObject -> unwrapObject(element)
            is JsonPrimitive -> unwrapPrimitive(element)
            is JsonArray -> unwrapArray(element)
        }
    }

    fun unwrapPrimitive(primitive: JsonPrimitive): Any? {
        return when {
            // The string check comes first, so a quoted "true" or "12" stays a String and is not
            // parsed.
            primitive.isString -> primitive.content
            primitive is JsonNull -> null
            else -> {
                // Tries boolean, then Long, then Double, so 42 becomes Long 42 and 4.5 becomes
                // Double 4.5.
                primitive.booleanOrNull
                    ?: primitive.longOrNull
                    ?: primitive.doubleOrNull
                    ?: primitive.floatOrNull
                    ?: throw IllegalArgumentException("Unsupported json primitive $this")
            }
        }
    }

    fun unwrapArray(array: JsonArray): List<Any> {
        // Any JSON null inside the array throws, because the list holds only non-null values.
        // unwrapObject drops such entries instead.
        return array.map { unwrap(it) ?: throw IllegalArgumentException("Unexpected null value in json array") }
    }

    // Null values are left out of the result
    fun unwrapObject(obj: JsonObject): Map<String, Any> {
        // Example: {"a":1,"b":null} becomes {a=1L}.
        return obj.mapNotNull {
            unwrap(it.value)?.let { v -> it.key to v }
        }.toMap()
    }

    fun unwrapObjectOrNull(obj: JsonObject?): Map<String, Any>? {
        return obj?.let { unwrapObject(it) }
    }

    fun wrapCollection(collection: Collection<Any>): JsonArray {
        return JsonArray(collection.map { wrap(it) })
    }

    fun wrap(o: Any): JsonElement {
        // A JsonArray is a List and a JsonObject is a Map, so both match the first two branches.
        // They are rebuilt element by element, and their inner JsonElements are returned as they
        // are. Number types other than Long, Int, Double and Float throw.
        return when (o) {
            is Map<*, *> -> wrapMap(o as Map<String, Any>)
            is Collection<*> -> wrapCollection(o as Collection<Any>)
            is Long,
            is Int,
            is Double,
            is Float -> wrapNumber(o as Number)

            is String -> wrapString(o)
            is Boolean -> wrapBoolean(o)
            is JsonElement -> o
            else -> throw IllegalArgumentException("Unsupported for wrapping type ${o::class.java}")
        }
    }

    fun wrapMap(map: Map<String, Any>): JsonObject {
        // Keys are copied unchanged, and each value is wrapped recursively.
        return JsonObject(map.mapValues { wrap(it.value) })
    }

    fun wrapNumber(number: Number) = JsonPrimitive(number)

    fun wrapString(s: String) = JsonPrimitive(s)

    fun wrapBoolean(b: Boolean) = JsonPrimitive(b)

    fun wrapMapOrNull(map: Map<String, Any>?): JsonObject? {
        // A null map gives null and does not throw.
        return map?.let { wrapMap(it) }
    }
}

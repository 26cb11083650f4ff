/*
 * Converts between JSON text and JSONItem with Moshi. parse picks a Map or List adapter by the
 * text's first non-whitespace character and wraps the result as a JSONItem. serialize accepts only
 * map and array items, unwraps them and writes them through type-matched adapters. Failures come
 * back as Result errors from JSONSerializerError instead of exceptions.
 */
package com.yandex.xplat.common

import com.squareup.moshi.Moshi

internal class DefaultJSONSerializer : JSONSerializer {
    private val moshi = Moshi.Builder().build()

    override fun parse(item: String): Result<JSONItem> {

        val result: JSONItem

        try {
            // Text not starting with { goes to the List adapter, so a bare scalar like 42 fails
            // there as unexpectedParseError, while a literal null parses to null and gives
            // parseFailed.
            result = if (item.isJsonObject) {
                moshi.adapter(Map::class.java).fromJson(item)?.let { JSONItemSupport.wrap(it) }
            } else {
                moshi.adapter(List::class.java).fromJson(item)?.let { JSONItemSupport.wrap(it) }
            } ?: return Result(null, JSONSerializerError.parseFailed(item))
        } catch (exception: Throwable) {
            return Result(null, JSONSerializerError.unexpectedParseError(item, exception))
        }

        return Result(result, null)
    }

    override fun serialize(item: JSONItem): Result<String> {
        return when(item.kind) {
            JSONItemKind.map, JSONItemKind.array -> {
                try {
                    Result(JSONItemSupport.unwrap(item).toJson(), null)
                } catch (e: Throwable) {
                    Result(null, JSONSerializerError.serializeFailed(e))
                }
            }
            else -> Result(null, JSONSerializerError.unsupportedKind(item.kind))
        }
    }

    private fun Any?.toJson(): String {
        if (this == null) {
            return "null"
        }
        // Lists and maps use serializeNulls, so null entries stay in the output; unrecognized
        // types are logged.
        return when (this) {
            is Int -> moshi.adapter<Int>(Int::class.javaPrimitiveType!!).toJson(this)
            is Long -> moshi.adapter<Long>(Long::class.javaPrimitiveType!!).toJson(this)
            is Double -> moshi.adapter<Double>(Double::class.javaPrimitiveType!!).toJson(this)
            is String -> moshi.adapter<String>(String::class.java).toJson(this)
            is Boolean -> moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!).toJson(this)
            is List<*> -> moshi.adapter<List<*>>(List::class.java).serializeNulls().toJson(this)
            is Map<*, *> -> moshi.adapter<Map<*, *>>(Map::class.java).serializeNulls().toJson(this)
            else -> logMessage("Unknown object type to serialize: ${this::class.java.simpleName}")
        }
    }

}

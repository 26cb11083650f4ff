@file:JvmName("JSONItemKt")

package com.yandex.xplat.common

/**
 * The item as JSON text, for messages; items that do not serialize show their kind instead.
 */
val JSONItem.jsonText: String
    get() = jsonItemToString(this)

fun jsonItemToString(item: JSONItem): String {
    return when (item) {
        is StringJSONItem -> item.value
        is BooleanJSONItem -> item.value.toString()
        is IntegerJSONItem -> item.value.toString()
        is DoubleJSONItem -> item.value.toString()
        is NullJSONItem -> "null"
        else -> {
            val result = DefaultJSONSerializer().serialize(item)
            if (result.isError) "<${item.kind.kindName}>" else result.value
        }
    }
}

fun Long.intFromLong(): Int = this.toInt()

fun Int.longFromInt(): Long = this.toLong()

@JvmName("decodeJSONItemOf")
fun <T> decodeJSONItem(item: JSONItem, decoder: (JSONItem) -> T): Result<T> {
    // A YSError thrown by the decoder becomes the failure; other throwables are wrapped.
    return try {
        success(decoder(item))
    } catch (error: YSError) {
        failure(JSONParsingError.deserializationFailed(item, error))
    } catch (error: RuntimeException) {
        failure(JSONParsingError.unknownDeserializationError(item, error))
    }
}

fun <T> JSONItem.decodeJSONItem(decoder: (JSONItem) -> T): Result<T> = decodeJSONItem(this, decoder)

fun <T> mapJsonItem(item: JSONItem, decoder: (JSONItem) -> T): Result<T> = decodeJSONItem(item, decoder)

fun JSONItem.toDebugString(): String = jsonItemToString(this)

fun JSONItem.toJsonString(): String = jsonItemToString(this)

fun MutableMap<String, Any>.putValue(key: String, value: Any?): MutableMap<String, Any> {
    // A null value leaves the key out.
    if (value != null) {
        this[key] = value
    }
    return this
}

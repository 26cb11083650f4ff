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

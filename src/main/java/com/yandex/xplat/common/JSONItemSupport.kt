/*
 * Converts between plain Kotlin values and the JSONItem tree in both directions. wrap dispatches
 * on a value's runtime type and unwrap on an item's kind; lists and maps are converted
 * depth-first, with each child sent back through the public entry point.
 */
package com.yandex.xplat.common

object JSONItemSupport {
    fun wrap(_value: Any?): JSONItem {
        // Int is widened to Long, so wrap(5) and wrap(5L) both give an IntegerJSONItem with
        // isInt64 true; a Float, Short or any other unlisted type is passed to reportError.
        return when (_value) {
            null -> wrapNull()
            is Int -> wrapLong(_value.toLong())
            is Long -> wrapLong(_value)
            is Double -> wrapDouble(_value)
            is String -> wrapString(_value)
            is Boolean -> wrapBoolean(_value)
            is List<*> -> wrapList(_value)
            is Map<*, *> -> wrapMap(_value)
            else -> reportError("Unknown type of JSON value: ${_value}")
        }
    }

    fun unwrap(item: JSONItem): Any? {
        // The when covers every kind without an else branch, and each cast relies on the item's
        // kind matching its subclass.
        return when (item.kind) {
            JSONItemKind.map -> unwrapMap(item as MapJSONItem)
            JSONItemKind.array -> unwrapArray(item as ArrayJSONItem)
            JSONItemKind.boolean -> unwrapBoolean(item as BooleanJSONItem)
            JSONItemKind.integer -> unwrapInteger(item as IntegerJSONItem)
            JSONItemKind.double -> unwrapDouble(item as DoubleJSONItem)
            JSONItemKind.string -> unwrapString(item as StringJSONItem)
            JSONItemKind.nullItem -> unwrapNull()
        }
    }

    private fun wrapNull(): NullJSONItem {
        return NullJSONItem()
    }
    private fun wrapBoolean(value: Boolean): BooleanJSONItem {
        return BooleanJSONItem(value)
    }
    private fun wrapString(value: String): StringJSONItem {
        return StringJSONItem(value)
    }
    private fun wrapLong(value: Long): IntegerJSONItem {
        return IntegerJSONItem.ofLong(value)
    }
    private fun wrapDouble(value: Double): DoubleJSONItem {
        return DoubleJSONItem(value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun wrapList(list: List<*>): ArrayJSONItem {
        val result: ArrayJSONItem = ArrayJSONItem()
        for (item in list) {
            result.addItem(wrap(item))
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun wrapMap(map: Map<*, *>): MapJSONItem {
        val result: MapJSONItem = MapJSONItem()
        // Each key is cast to String, so a map with a non-String key fails with
        // ClassCastException; values are wrapped recursively.
        for ((k, v) in map) {
            result.put(k as String, wrap(v))
        }
        return result
    }

    private fun unwrapNull(): Nothing? {
        return null
    }
    private fun unwrapBoolean(item: BooleanJSONItem): Boolean {
        return item.value
    }
    private fun unwrapString(item: StringJSONItem): String {
        return item.value
    }
    private fun unwrapInteger(item: IntegerJSONItem): Long {
        return item.value
    }
    private fun unwrapDouble(item: DoubleJSONItem): Double {
        return item.value
    }
    private fun unwrapArray(item: ArrayJSONItem): List<Any?> {
        val result: MutableList<Any?> = mutableListOf()
        for (entry in item.values) {
            result.add(unwrap(entry))
        }
        return result
    }

    private fun unwrapMap(item: MapJSONItem): Map<String, Any?> {
        val result: MutableMap<String, Any?> = mutableMapOf()
        // Keys are copied as they are into a new map built by mutableMapOf, which keeps the
        // source's iteration order.
        for ((k, v) in item.value) {
            result[k] = unwrap(v)
        }
        return result
    }
}

/*
 * Wraps a mutable string-keyed map of JSON items with chainable writers and typed readers. Writers
 * return this, so calls can be strung together. Readers come in three strengths: get* give null
 * when the key is missing or holds another kind, *OrDefault substitute the given value, and
 * tryGet* throw a JSONParsingError naming the expected kind. The numeric readers accept both
 * integer and double items.
 */
package com.yandex.xplat.common

/**
 * The given map is stored, not copied, so writes through this item change the caller's map, and
 * the reverse.
 */
open class MapJSONItem(val value: MutableMap<String, JSONItem> = mutableMapOf()) : JSONItem(JSONItemKind.map) {

    open fun put(key: String, value: JSONItem): MapJSONItem {
        this.value[key] = value
        return this
    }

    open fun putString(key: String, value: String): MapJSONItem = put(key, StringJSONItem(value))

    /**
     * A null value leaves any existing entry for the key untouched; it neither removes the entry
     * nor writes a null item.
     */
    open fun putStringIfPresent(key: String, value: String?): MapJSONItem {
        if (value != null) {
            putString(key, value)
        }
        return this
    }

    open fun putOptionalString(key: String, value: String?): MapJSONItem = putStringIfPresent(key, value)

    open fun putBoolean(key: String, value: Boolean): MapJSONItem = put(key, BooleanJSONItem(value))

    open fun putInt32(key: String, value: Int): MapJSONItem = put(key, IntegerJSONItem.ofInt(value))

    open fun putInt64(key: String, value: Long): MapJSONItem = put(key, IntegerJSONItem.ofLong(value))

    open fun putDouble(key: String, value: Double): MapJSONItem = put(key, DoubleJSONItem(value))

    open fun putNull(key: String): MapJSONItem = put(key, NullJSONItem())

    open fun putValue(key: String, value: Any?): MapJSONItem = put(key, JSONItemSupport.wrap(value))

    /**
     * The list is copied into a new mutable list, so later changes to the argument don't reach
     * this item; the items inside are shared.
     */
    open fun putArray(key: String, value: List<JSONItem>): MapJSONItem = put(key, ArrayJSONItem(value.toMutableList()))

    /**
     * Same copying as putArray: the map is new, but its items are shared.
     */
    open fun putMap(key: String, value: Map<String, JSONItem>): MapJSONItem = put(key, MapJSONItem(value.toMutableMap()))

    /**
     * Entries of other replace entries under the same key; the JSON items themselves are shared,
     * not copied.
     */
    open fun putAll(other: MapJSONItem): MapJSONItem {
        this.value.putAll(other.value)
        return this
    }

    open fun remove(key: String): MapJSONItem {
        this.value.remove(key)
        return this
    }

    open fun keys(): List<String> = value.keys.toList()

    open fun size(): Int = value.size

    open fun hasKey(key: String): Boolean = value.containsKey(key)

    /**
     * Only an entry of the null kind counts, so a missing key gives false.
     */
    open fun isNull(key: String): Boolean = value[key]?.kind == JSONItemKind.nullItem

    open fun get(key: String): JSONItem? = value[key]

    /**
     * An entry of another kind reads as null, exactly like a missing key.
     */
    open fun getString(key: String): String? = (value[key] as? StringJSONItem)?.value

    open fun getBoolean(key: String): Boolean? = (value[key] as? BooleanJSONItem)?.value

    /**
     * A double entry is also accepted and truncated toward zero, so 2.9 reads as 2.
     */
    open fun getInt32(key: String): Int? = numberOf(value[key])?.toInt()

    open fun getInt64(key: String): Long? = numberOf(value[key])?.toLong()

    /**
     * An integer entry is also accepted and converted, so 3 reads as 3.0.
     */
    open fun getDouble(key: String): Double? = numberOf(value[key])?.toDouble()

    open fun getArray(key: String): List<JSONItem>? = (value[key] as? ArrayJSONItem)?.values

    /**
     * Returns the nested item's own map, so changes to it change the nested item.
     */
    open fun getMap(key: String): Map<String, JSONItem>? = (value[key] as? MapJSONItem)?.value

    open fun getMapItem(key: String): MapJSONItem? = value[key] as? MapJSONItem

    open fun getStringOrNull(key: String): String? = getString(key)

    open fun getStringOrDefault(key: String, defaultValue: String): String = getString(key) ?: defaultValue

    open fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean = getBoolean(key) ?: defaultValue

    open fun getArrayOrDefault(key: String, defaultValue: List<JSONItem>): List<JSONItem> = getArray(key) ?: defaultValue

    /**
     * Throws only when the key is missing; a null item stored under the key is returned.
     */
    open fun tryGet(key: String): JSONItem = value[key] ?: throw JSONParsingError.tryGetFailed(this, key)

    /**
     * Throws when the key is missing or holds another kind; the error carries the expected kind.
     */
    open fun tryGetString(key: String): String = getString(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.string)

    open fun tryGetBoolean(key: String): Boolean = getBoolean(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.boolean)

    /**
     * The error names the integer kind, although a double entry would also have been accepted.
     */
    open fun tryGetInt32(key: String): Int = getInt32(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.integer)

    open fun tryGetInt64(key: String): Long = getInt64(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.integer)

    /**
     * An integer entry also satisfies this, converted to double, even though the error names only
     * double.
     */
    open fun tryGetDouble(key: String): Double = getDouble(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.double)

    open fun tryGetArray(key: String): List<JSONItem> = getArray(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.array)

    open fun tryGetMap(key: String): Map<String, JSONItem> = getMap(key) ?: throw JSONParsingError.mapTryGetFailed(this, key, JSONItemKind.map)

    open fun optString(key: String): String? = getString(key)

    open fun optArray(key: String): List<JSONItem>? = getArray(key)

    open fun requireInt(key: String): Int = tryGetInt32(key)

    open fun putInt(key: String, value: Int): MapJSONItem = putInt32(key, value)

    open fun putOptional(key: String, value: String?): MapJSONItem = putStringIfPresent(key, value)

    open fun requireString(key: String): String = tryGetString(key)

    /**
     * Gives the number inside an integer or double item; any other kind, and a missing entry, give
     * null.
     */
    private fun numberOf(item: JSONItem?): Number? = when (item) {
        is IntegerJSONItem -> item.value
        is DoubleJSONItem -> item.value
        else -> null
    }
}

/*
 * Builds the JSON attribute map for an event through chained calls that wrap strings, booleans and
 * longs as JSON items. The factories copy a caller's map into a fresh values map. Each with or
 * mark call then writes one key into that map and returns the same builder, so a later call
 * overwrites an earlier one under the same key. Among instance methods, only merge returns a new
 * builder, and it leaves both inputs untouched.
 */
package com.yandex.xplat.eventus.common

import com.yandex.xplat.common.BooleanJSONItem
import com.yandex.xplat.common.IntegerJSONItem
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.StringJSONItem

open class ValueMapBuilder private constructor(
        map: MutableMap<String, JSONItem>
) {
    /**
     * Starts empty and is filled by init, so the caller's map is copied while its JSON items are
     * shared.
     */
    open val values: MutableMap<String, JSONItem> = mutableMapOf()

    companion object {
        open fun fromMap(map: MutableMap<String, JSONItem>): ValueMapBuilder {
            return ValueMapBuilder(map = map)
        }

        open fun fromSource(
                source: String,
                map: MutableMap<String, JSONItem> = mutableMapOf()
        ): ValueMapBuilder {
            // Seeds the other and source keys after copying, so entries the caller passed under
            // those keys are overwritten.
            return ValueMapBuilder(map = map)
                    .putString(EventAttribute.other, "other")
                    .putString(EventAttribute.source, source)
        }
    }

    /**
     * Runs after values is initialised, because property initialisers and init blocks execute in
     * declaration order.
     */
    init {
        for ((k, v) in map) {
            values[k] = v
        }
    }

    open fun merge(more: ValueMapBuilder): ValueMapBuilder {
        val result: MutableMap<String, JSONItem> = mutableMapOf()

        for ((k, v) in values) {
            result[k] = v
        }

        // The second loop wins on shared keys: merging a=1 with a=2 gives a=2.
        for ((k, v) in more.values) {
            result[k] = v
        }

        // A fresh builder, so neither this nor more changes during the merge.
        return ValueMapBuilder(result)
    }

    open fun markSuccess(): ValueMapBuilder {
        return putBoolean(EventAttribute.success, true)
    }

    open fun withEventName(event: String): ValueMapBuilder {
        return putString(EventAttribute.eventName, event)
    }

    open fun withEventusId(id: Long): ValueMapBuilder {
        return putInteger(EventusConstants.eventusIdKey, id)
    }

    open fun withOriginEventusId(id: Long): ValueMapBuilder {
        return putInteger(EventusConstants.originEventusIdKey, id)
    }

    open fun withOptionalValue(value: String?): ValueMapBuilder {
        // Null leaves the map unchanged, keeping any optional value set earlier.
        if (value != null) {
            return putString(EventAttribute.optionalValue, value)
        }
        return this
    }

    open fun withNumericValue(value: Long): ValueMapBuilder {
        return putInteger(EventAttribute.numericValue, value)
    }

    open fun withDescription(description: String): ValueMapBuilder {
        return putString(EventAttribute.description, description)
    }

    open fun withName(name: String): ValueMapBuilder {
        return putString(EventAttribute.name, name)
    }

    private fun putBoolean(key: String, value: Boolean): ValueMapBuilder {
        values[key] = BooleanJSONItem(value)
        return this
    }

    private fun putInteger(key: String, value: Long): ValueMapBuilder {
        values[key] = IntegerJSONItem.ofLong(value)
        return this
    }

    private fun putString(key: String, value: String): ValueMapBuilder {
        values[key] = StringJSONItem(value)
        return this
    }
}

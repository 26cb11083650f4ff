/*
 * Stores a JSON integer as a Long, with isInt64 true only when built by ofLong; the private
 * constructor makes ofInt and ofLong the only way to create one.
 */
package com.yandex.xplat.common

open class IntegerJSONItem: JSONItem {
    val value: Long
    val isInt64: Boolean
    private constructor(value: Long, isInt64: Boolean): super(JSONItemKind.integer) {
        this.value = value
        this.isInt64 = isInt64
    }
    open fun getIntValue(): Int { return value.intFromLong() }

    companion object {
        fun ofInt(value: Int): IntegerJSONItem { return IntegerJSONItem(value.longFromInt(), false) }
        fun ofLong(value: Long): IntegerJSONItem { return IntegerJSONItem(value, true) }
    }
}

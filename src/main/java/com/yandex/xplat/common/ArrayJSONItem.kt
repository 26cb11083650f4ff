/*
 * JSON array node backed by a mutable list; both add methods append and return this same instance,
 * so calls chain.
 */
package com.yandex.xplat.common

open class ArrayJSONItem (val values: MutableList<JSONItem> = mutableListOf<JSONItem>()): JSONItem(JSONItemKind.array) {
    open fun addItem(value: JSONItem) : ArrayJSONItem {
        this.values.add(value)
        return this
    }

    open fun addString(value: String) : ArrayJSONItem {
        this.values.add(StringJSONItem(value))
        return this
    }
}

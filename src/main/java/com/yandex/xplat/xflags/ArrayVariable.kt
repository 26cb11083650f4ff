/*
 * Holds a list of strings as an Array-typed variable; toJsonItem turns each string into a
 * StringJSONItem inside one ArrayJSONItem, keeping the order.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.ArrayJSONItem
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.StringJSONItem

class ArrayVariable(
    private val value: List<String>
) : Variable (
    type = VariableType.Array
) {
    override fun toJsonItem(): com.yandex.xplat.common.JSONItem {
        return ArrayJSONItem(value.map { value -> StringJSONItem(value) as JSONItem }.toMutableList())
    }

    fun getValues(): List<String> {
        return value
    }
}

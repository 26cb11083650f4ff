/*
 * Boolean-typed variable that serializes its value as a BooleanJSONItem.
 */
package com.yandex.xplat.xflags

class BooleanVariable(val value: Boolean): Variable(
    type = VariableType.Boolean
) {
    override fun toJsonItem(): com.yandex.xplat.common.JSONItem
        = com.yandex.xplat.common.BooleanJSONItem(value)
}

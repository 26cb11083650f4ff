/*
 * Double-typed variable that serializes its value as a DoubleJSONItem.
 */
package com.yandex.xplat.xflags

class DoubleVariable(val value: Double): Variable(
    type = VariableType.Double
) {
    override fun toJsonItem(): com.yandex.xplat.common.JSONItem
        = com.yandex.xplat.common.DoubleJSONItem(this.value)
}

/*
 * String-typed Variable that turns itself into JSON as a StringJSONItem of its value.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.StringJSONItem

class StringVariable(public val value: String): Variable(VariableType.String) {
    override fun toJsonItem(): JSONItem {
        return StringJSONItem(this.value)
    }
}

/*
 * Int-typed Variable that turns itself into JSON through IntegerJSONItem.ofInt.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.IntegerJSONItem
import com.yandex.xplat.common.JSONItem

class IntVariable(public val value: Int): Variable(VariableType.Int) {
    override fun toJsonItem(): JSONItem {
        return IntegerJSONItem.ofInt(this.value)
    }
}

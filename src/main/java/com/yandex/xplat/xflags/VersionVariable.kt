/*
 * Variable of type Version that serializes to JSON as the version's raw string.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.StringJSONItem

open class VersionVariable(val value: Version) : Variable(VariableType.Version) {
    override fun toJsonItem(): JSONItem {
        return StringJSONItem(value.value)
    }
}

/*
 * A flag whose value is a Boolean, stored in JSON as a boolean item; parseValue returns null for
 * any other JSON kind instead of throwing.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.BooleanJSONItem
import com.yandex.xplat.common.JSONItem

public class BooleanFlag(name: String, defaultValue: Boolean): Flag<Boolean>(name, defaultValue) {
    override fun serializeValue(value: Boolean): JSONItem = BooleanJSONItem(value)
    override fun parseValue(json: JSONItem): Boolean? =
        if (json.kind == com.yandex.xplat.common.JSONItemKind.boolean) (json as com.yandex.xplat.common.BooleanJSONItem).value else null
}

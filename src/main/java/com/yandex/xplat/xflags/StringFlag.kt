/*
 * Flag holding a String: parseValue accepts only JSON string items, and serializeValue wraps a
 * value back into a StringJSONItem.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONItemKind
import com.yandex.xplat.common.StringJSONItem

class StringFlag(name: String, defaultValue: String): Flag<String>(name, defaultValue) {
    override fun parseValue(json: JSONItem): String? {
        var resultValue: String? = null
        // Any other JSON kind, such as a number, yields null instead of throwing.
        if (json.kind == JSONItemKind.string) {
            val strJSONItem = json as StringJSONItem
            resultValue = strJSONItem.value
        }
        return resultValue
    }

    override fun serializeValue(value: String): JSONItem {
        return StringJSONItem(value)
    }

}

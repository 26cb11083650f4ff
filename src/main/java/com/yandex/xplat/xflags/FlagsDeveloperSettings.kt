/*
 * Holds developer-overridden flag values read from shared preferences. Each preference whose key
 * and value are strings is parsed as JSON, and its "value" member becomes the flag value when the
 * JSON is an object. Parse failures and other shapes are logged and skipped. values stays empty
 * until reload is called.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.Log
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.SharedPreferences
import com.yandex.xplat.common.TypeSupport
import com.yandex.xplat.common.jsonItemToString

internal open class FlagsDeveloperSettings(
    private val prefs: SharedPreferences,
    private val serializer: JSONSerializerWrapper
) {
    open val values: MutableMap<String, JSONItem> = mutableMapOf()

    private fun loadStoredValues(): MutableMap<String, JSONItem> {
        val result = mutableMapOf<String, JSONItem>()

        // Example: key "dark_mode" stored as the string {"value": true} yields values["dark_mode"]
        // set to the true item, while entries with non-string keys or values are skipped without a
        // log.
        prefs.all.orEmpty().forEach { (key, rawValue) ->
            if (key !is String || rawValue == null || !TypeSupport.isString(rawValue))  {
                return@forEach
            }

            val parseResult = serializer.parse(rawValue as String)
            if (parseResult.isSuccess) {
                val value = extractValue(parseResult.value)
                if (value != null) {
                    result[key] = value
                } else {
                    Log.e("Couldn't deserialize value for flag \"$key\":\n" + jsonItemToString(parseResult.value))
                }
            } else {
                Log.e("Couldn't deserialize value for flag \"$key\":\n${parseResult.error.message}")
            }
        }

        return result
    }

    private fun extractValue(jsonItem: JSONItem): JSONItem? {
        if (jsonItem is MapJSONItem) {
            return jsonItem.get("value")
        }

        return null
    }

    open fun reload() {
        // The map is cleared and refilled in place rather than replaced, so any holder of the
        // values map sees the reloaded contents.
        values.clear()
        loadStoredValues().forEach { (k, v) -> values[k] = v }
    }
}

/*
 * List-of-strings flag kept as a JSON array string, with serialize and parseValue converting
 * between the two forms.
 */
package com.yandex.passport.internal.flags

import androidx.compose.runtime.internal.StabilityInferred
import org.json.JSONArray

@StabilityInferred(parameters = 1)
class JsonArrayOfStringsFlag(key: String, defaultValue: List<String>) : Flag<List<String>>(key, defaultValue, Type.JSON_ARRAY) {

    override public fun parseValue(value: String?): List<String> = when (value) {
        null -> defaultValue
        else -> try {
            val jsonArray = JSONArray(value)
            (0 until jsonArray.length()).map {
                // optString gives non-string elements in their string form, so [1,true] becomes
                // "1","true"; any parse failure returns the whole default rather than a partial
                // list.
                jsonArray.optString(it)
            }
        } catch (e: Exception) {
            defaultValue
        }
    }

    override public fun serialize(value: List<String>?): String? {
        return value?.let { JSONArray(it).toString() }
    }
}

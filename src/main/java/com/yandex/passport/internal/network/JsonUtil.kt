/*
 * Provides a JSONObject extension that reads an optional string field.
 */
package com.yandex.passport.internal.network

import org.json.JSONException
import org.json.JSONObject

@Deprecated("")
object JsonUtil {
    @JvmStatic
    @Throws(JSONException::class)
    fun JSONObject.getStringOrNull(key: String): String? {
        // A missing key, a JSON null and an empty string all give null.
        return if (this.has(key)) {
            if (this.isNull(key)) {
                null
            } else {
                this.getString(key)?.takeIf { it.isNotEmpty() }
            }
        } else {
            null
        }
    }
}

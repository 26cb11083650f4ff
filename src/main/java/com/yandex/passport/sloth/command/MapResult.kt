/*
 * A result that serializes its string-keyed map as a JSON object using org.json's JSONObject.
 */
package com.yandex.passport.sloth.command

import org.json.JSONObject

data class MapResult(private val data: Map<String, Any?>) : JsCommandResult {
    override fun serialize(): String {
        return JSONObject(data).toString()
    }
}

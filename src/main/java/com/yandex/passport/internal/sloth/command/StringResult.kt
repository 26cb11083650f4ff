/*
 * Wraps one string as a command result, serialized as a JSON object that holds it under the value
 * key.
 */
package com.yandex.passport.internal.sloth.command

import com.dorvivex.darkside.dsl.json.putValue
import org.json.JSONObject

data class StringResult(val data: String): JsCommandResult {
    override fun serialize() = JSONObject().apply { putValue("value", data) }.toString()
}

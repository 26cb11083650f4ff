/*
 * Wraps a JSONObject as a command result, serialized as its JSON text.
 */
package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

data class JSONObjectResult(val data: JSONObject) : JsCommandResult {
    override fun serialize(): String = data.toString()
}

/*
 * Wraps a boolean command result and serializes it as a JSON object holding its text, "true" or
 * "false", under "status".
 */
package com.yandex.passport.sloth.command

import com.evraro.cookies.json.putString
import org.json.JSONObject

internal data class BooleanResult(
    private val data: Boolean
) : JsCommandResult {
    override fun serialize(): String {
        val json = JSONObject()
        json.putString("status", data.toString())
        return json.toString()
    }
}

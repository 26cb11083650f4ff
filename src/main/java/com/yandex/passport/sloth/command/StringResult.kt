/*
 * A result that places a single string under the JSON key value; for example, abc becomes an
 * object whose value is abc.
 */
package com.yandex.passport.sloth.command

import com.evraro.cookies.json.putString

import org.json.JSONObject

internal data class StringResult(private val data: String) : JsCommandResult {

    override fun serialize(): String {
        return JSONObject().apply {
            putString("value", data)
        }.toString()
    }
}

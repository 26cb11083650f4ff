/*
 * A fixed result whose serialized JSON object sets the key status to ok; a new object is built on
 * every call.
 */
package com.yandex.passport.sloth.command

import com.evraro.cookies.json.putString

import org.json.JSONObject

internal object OkResult : JsCommandResult {
    override fun serialize(): String {
        return JSONObject().apply {
            putString("status", "ok")
        }.toString()
    }
}

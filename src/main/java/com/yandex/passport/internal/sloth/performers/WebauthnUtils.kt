/*
 * JSON builders and id parsing used for the WebAuthn performers' responses.
 */
package com.yandex.passport.internal.sloth.performers

import com.evraro.cookies.json.putString
import com.yandex.passport.sloth.command.JSONObjectResult
import com.yandex.passport.sloth.command.jsonResult
import org.json.JSONException
import org.json.JSONObject

/**
 * A null description becomes the literal string "null", so the key is always present.
 */
fun errorResult(description: String?): JSONObjectResult {
    return jsonResult {
        putString("status", "error")
        putString("description", description ?: "null")
    }
}

/**
 * The response is stored as a plain string under "data", not parsed into nested JSON.
 */
fun successResult(response: String): JSONObjectResult {
    return jsonResult {
        putString("status", "ok")
        putString("data", response)
    }
}

// Empty when the response is not a JSON object with an "id" string
fun extractId(it: String): String {
    return try {
        JSONObject(it).getString("id")
    } catch (e: JSONException) {
        ""
    }
}

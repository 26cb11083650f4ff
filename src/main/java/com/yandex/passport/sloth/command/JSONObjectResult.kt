/*
 * Command result whose serialized form is the wrapped JSON object's text.
 */
package com.yandex.passport.sloth.command

import org.json.JSONObject

data class JSONObjectResult(
    private val data: JSONObject
) : JsCommandResult {
    override fun serialize() = data.toString()
}

/*
 * A single shared command result that always serializes to a JSON object with status set to ok.
 */
package com.yandex.passport.internal.sloth.command

import com.dorvivex.darkside.dsl.json.putValue
import org.json.JSONObject

object OkResult: JsCommandResult {
    override fun serialize() = JSONObject().apply { putValue("status", "ok") }.toString()
}

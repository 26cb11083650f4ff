/*
 * Wraps a string-keyed map as a command result and serializes the whole map as one JSON object.
 */
package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

data class MapResult(
    val data: Map<String, Any>
): JsCommandResult {
    override fun serialize() = JSONObject(data).toString()
}

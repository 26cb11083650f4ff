/*
 * Builds JsCommandResult values from an empty JSONObject, from a JSONObject filled by a receiver
 * lambda, or from key-value pairs collected into a map, where a repeated key keeps its last value.
 */
@file:JvmName("JsCommandResultKt")

package com.yandex.passport.internal.sloth.command

import org.json.JSONObject

internal fun emptyResult(): JsCommandResult = JSONObjectResult(JSONObject())

internal fun createObjectResult(
    init: JSONObject.() -> Unit
): JSONObjectResult {
    val result = JSONObject()
    result.init()
    return JSONObjectResult(result)
}

internal fun createMapResult(vararg pairs: Pair<String, Any>) = MapResult(pairs.toMap())

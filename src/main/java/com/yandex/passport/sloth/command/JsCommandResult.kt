package com.yandex.passport.sloth.command

import org.json.JSONObject

/**
 * Serializes to "{}", unlike NoResult, which serializes to null.
 */
fun emptyResult(): JsCommandResult = JSONObjectResult(JSONObject())
fun jsonResult(init: JSONObject.() -> Unit): JSONObjectResult {
    val data = JSONObject().apply(init)
    return JSONObjectResult(data)
}

/**
 * On duplicate keys the last pair wins, because toMap keeps the later value.
 */
fun mapResult(vararg pairs: Pair<String, Any?>): MapResult {
    return MapResult(pairs.toMap())
}

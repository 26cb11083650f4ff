package com.yandex.passport.sloth.command

import org.json.JSONObject

/**
 * What a performer answers; serialize gives the reply's data, or null for no data.
 */
interface JsCommandResult {
    fun serialize(): String?
}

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

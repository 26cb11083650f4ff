/*
 * Recursively turns org.json arrays and objects into Kotlin lists and maps, leaving other values,
 * including JSONObject.NULL, exactly as get returns them.
 */
package com.yandex.fintechsdk.core.utils.api.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONArray.toList(): List<Any> = (0 until length()).map { i ->
    when (val value = get(i)) {
        is JSONObject -> value.toMap()
        is JSONArray -> value.toList()
        else -> value
    }
}

/**
 * The keys keep the order in which keys() yields them, because associateWith builds a
 * LinkedHashMap.
 */
fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith {
    when (val value = get(it)) {
        is JSONObject -> value.toMap()
        is JSONArray -> value.toList()
        else -> value
    }
}

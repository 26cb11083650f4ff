/*
 * Converts kotlinx JSON trees to org.json objects and arrays, recursing through nested elements.
 * Primitives map the same way RawMap maps them: quoted strings stay strings, and bare ones become
 * a Boolean, a Long, a Double or, failing all three, their text.
 */
package core.org.json.converter

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import org.json.JSONArray
import org.json.JSONObject

fun JsonObject.toJSONObject(): JSONObject {
    val result = JSONObject()
    forEach { (key, value) -> result.put(key, value.toOrgJson()) }
    return result
}

fun JsonArray.toJSONArray(): JSONArray {
    val result = JSONArray()
    forEach { result.put(it.toOrgJson()) }
    return result
}

private fun JsonElement.toOrgJson(): Any = when (this) {
    is JsonObject -> toJSONObject()
    is JsonArray -> toJSONArray()
    // JSONObject.NULL keeps the key present in the resulting object.
    JsonNull -> JSONObject.NULL
    is JsonPrimitive -> when {
        isString -> content
        else -> booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
    }
}

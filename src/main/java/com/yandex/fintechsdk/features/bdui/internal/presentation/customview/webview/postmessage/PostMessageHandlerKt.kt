package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.postmessage

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Расширения для преобразования JSON в структуры Kotlin.
 */
internal fun JsonObject.toMap(): Map<String, Any?> = jsonObjectToMap(this)

/**
 * Values are converted recursively: objects become maps and arrays become lists.
 */
private fun jsonObjectToMap(jsonObject: JsonObject): Map<String, Any?> =
    jsonObject.entries.associate { (key, value) -> key to jsonElementToValue(value) }

/**
 * JsonNull is a JsonPrimitive, so it also goes through contentOrNull, which gives null for it.
 */
private fun jsonElementToValue(element: JsonElement): Any? = when (element) {
    is JsonPrimitive -> element.contentOrNull
    is JsonObject -> jsonObjectToMap(element)
    is JsonArray -> element.map { jsonElementToValue(it) }
}

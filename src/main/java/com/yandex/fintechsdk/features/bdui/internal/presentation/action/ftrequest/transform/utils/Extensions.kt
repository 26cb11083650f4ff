/*
 * Helpers for request actions: joining URLs, turning scalars into strings, converting JSON into
 * plain Kotlin values, building nested maps from key lists, pushing nested state updates, and
 * composing failure messages.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils

import com.yandex.fintechsdk.core.bdui.api.state.BduiStateManager
import com.yandex.fintechsdk.core.bdui.api.state.BduiStateTag
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.ErrorBodyLoggingRule
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.FTRequestAction

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

internal fun FTRequestAction.joinedUrl(): String =
    buildString {
        // Trimming both sides gives exactly one slash at the join: "host/api/" and "/v1/pay" give
        // "host/api/v1/pay".
        append(baseUrl.trimEnd('/'))
        append("/")
        append(requestPath.trimStart('/'))
    }

/**
 * Nulls, collections and other types return null.
 */
internal fun Any?.stringRepresentation(): String? {
    return when (this) {
        is String -> this
        is Number -> toString()
        is Boolean -> toString()
        else -> null
    }
}

/**
 * Unlike toPlainValue on an object, entries whose value converts to null are dropped.
 */
internal fun JsonObject.toPlainMap(): Map<String, Any> =
    mapNotNull { (key, value) -> value.toPlainValue()?.let { key to it } }.toMap()

internal fun MutableMap<String, Any?>.putNestedValue(
    path: List<String>,
    value: Any,
) {
    // An empty path does nothing; otherwise each key but the last selects or creates a nested map.
    if (path.isEmpty()) return
    if (path.size == 1) {
        this[path[0]] = value
        return
    }

    val key = path[0]
    val restPath = path.subList(1, path.size)

    // Any non-map value already at an intermediate key is replaced: path ["a","b"] with 1 on {a:
    // "x"} gives {a: {b: 1}}.
    if (this[key] == null || this[key] !is MutableMap<*, *>) {
        this[key] = mutableMapOf<String, Any?>()
    }

    (this[key] as? MutableMap<String, Any?>)?.putNestedValue(restPath, value)
}

internal fun JsonElement.toPlainValue(): Any? =
    when (this) {
        is JsonNull -> null
        is JsonPrimitive ->
            when {
                // Order matters: the quoted "true" stays a String, the bare 3 becomes Long 3
                // rather than Double, and 3.5 becomes Double.
                isString -> content
                booleanOrNull != null -> boolean
                longOrNull != null -> long
                doubleOrNull != null -> double
                else -> content
            }

        is JsonObject -> mapValues { it.value.toPlainValue() }
        is JsonArray -> map { it.toPlainValue() }
    }

internal fun BduiStateManager.updateNestedState(
    path: List<String>,
    value: Any,
) {
    // The payload holds only the new value, e.g. ["form","amount"] with 5 gives {form: {amount:
    // 5}}, tagged for sending to the backend.
    val newState = mutableMapOf<String, Any?>()
    newState.putNestedValue(path, value)
    this.update(
        payload = newState,
        tags = listOf(BduiStateTag.SEND_TO_BACKEND.key),
    )
}

internal fun FTRequestAction.buildFailureMessage(
    code: Int,
    body: JsonObject?,
): String {
    val builder = StringBuilder()
    builder.append("Failed with code $code")
    when (errorBodyLoggingRule?.type) {
        ErrorBodyLoggingRule.Type.Full -> {
            builder.append(", body: ${body?.toString()}")
        }

        ErrorBodyLoggingRule.Type.Partial -> {
            // A Partial rule with no length appends nothing, and a null body prints as "null".
            errorBodyLoggingRule?.length?.let { length ->
                builder.append(", body snippet: ${body?.toString()?.take(length)}")
            }
        }

        ErrorBodyLoggingRule.Type.Skip, null -> Unit
    }
    return builder.toString()
}

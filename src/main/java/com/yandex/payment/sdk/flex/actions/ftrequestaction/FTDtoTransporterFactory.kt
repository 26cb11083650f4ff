package com.yandex.payment.sdk.flex.actions.ftrequestaction

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Turns an action's "body" into the request's JSON and the answer's JSON back into the values the
 * document stores.
 */
class FTDtoTransporterFactory {
    private val gson = Gson()

    fun toRequestBody(params: Map<String, Any?>): String = gson.toJson(params["body"] ?: emptyMap<String, Any?>())

    fun fromResponseBody(json: String): Map<String, Any?> =
        if (json.isBlank()) emptyMap() else gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
}

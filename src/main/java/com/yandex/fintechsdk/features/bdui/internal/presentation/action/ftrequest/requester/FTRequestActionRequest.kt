package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import com.yandex.fintechsdk.core.utils.api.json.toJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

internal class FTRequestActionRequest(
    private val method: RestMethod,
    private val baseUrl: String,
    private val requestPath: String,
    private val body: Map<String, Any?>?,
    private val headers: Map<String, String>?,
    private val queries: Map<String, String>?,
) : Request() {
    /**
     * GET and DELETE send no body even when one was resolved. POST, PUT and PATCH always send a
     * JSON object, which is {} when body is null.
     */
    override fun body(): JsonObject? = when (method) {
        RestMethod.GET, RestMethod.DELETE -> null
        RestMethod.POST,
        RestMethod.PUT,
        RestMethod.PATCH
        -> buildJsonObject {
            body?.mapValues { (_, value) -> value.toJsonElement() }?.forEach(this::put)
        }
    }

    override fun baseUrl(): String = baseUrl

    override fun method(): RestMethod = method

    override val tag: String = "ft_request_action-$requestPath"

    override fun requestPath(): String = requestPath

    /**
     * A missing map becomes an empty one, so callers never receive null.
     */
    override fun headers(): Map<String, String> = headers ?: emptyMap()

    override fun queries(): Map<String, String> = queries ?: emptyMap()
}

/*
 * Describes one HTTP call whose body, headers and queries arrive already resolved as plain maps.
 * Missing header and query maps become empty maps, and the body is sent only for methods that
 * carry one.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import com.yandex.fintechsdk.core.utils.api.json.toJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

internal class FTRequestActionRequest(
    override val method: RestMethod,
    override val baseUrl: String,
    private val requestPath: String,
    private val bodyMap: Map<String, Any?>?,
    private val headerMap: Map<String, String>?,
    private val queryMap: Map<String, String>?,
) : Request() {
    /**
     * This is a getter, so the JSON is rebuilt from bodyMap each time it is read. GET and DELETE
     * send no body. A POST with a null bodyMap sends an empty object {} rather than no body.
     */
    override val body: JsonObject? get() = when (method) {
        RestMethod.GET, RestMethod.DELETE -> null
        RestMethod.POST,
        RestMethod.PUT,
        RestMethod.PATCH
        -> buildJsonObject {
            bodyMap?.mapValues { (_, value) -> value.toJsonElement() }?.forEach(this::put)
        }
    }

    /**
     * For example, requestPath "pay/confirm" gives the tag "ft_request_action-pay/confirm".
     */
    override val tag: String = "ft_request_action-$requestPath"

    override val path: String = requestPath

    override val headers: Map<String, String> get() = headerMap ?: emptyMap()

    override val queries: Map<String, String> get() = queryMap ?: emptyMap()
}

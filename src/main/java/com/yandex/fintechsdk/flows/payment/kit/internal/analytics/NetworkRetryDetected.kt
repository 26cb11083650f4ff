/*
 * Analytics event for a retried network request, built from the request and its failure.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal class NetworkRetryDetected(
    attempt: Int,
    url: String,
    error: Any?,
    errorMessage: String?,
    subcode: Any?,
    handlerId: String,
    method: Any?,
    authMethod: String,
    requestId: String,
    status: Int,
    debugId: String?,
) : Event(
    name = "network_retry_detected",
    params = buildMap {
        /**
         * The six keys from attempt to status are always present.
         */
        put("attempt", attempt.toString())
        put("url", url)
        put("handler_id", handlerId)
        put("auth_method", authMethod)
        put("request_id", requestId)
        put("status", status.toString())
        /**
         * Each nullable value is added only when it is non-null, with non-strings converted by
         * toString. For example, a retry with no error and no subcode has neither key.
         */
        error?.let { put("error", it.toString()) }
        errorMessage?.let { put("error_message", it) }
        subcode?.let { put("subcode", it.toString()) }
        method?.let { put("method", it.toString()) }
        debugId?.let { put("debug_id", it) }
    },
)

/*
 * Groups the two analytics events for rebuilding auth headers before a retry. Both carry the same
 * five request parameters, and Error adds the error text.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * Outcome of rebuilding the auth headers of a request before it is retried.
 */
internal class AuthHeaderUpdate {

    /**
     * attempt is sent as text, so 2 becomes "2". The other values go out unchanged.
     */
    class Success(
        attempt: Int,
        url: String,
        handlerId: String,
        authMethod: String,
        requestId: String,
    ) : Event(
        name = "auth_header_update_success",
        params = mapOf(
            "attempt" to attempt.toString(),
            "url" to url,
            "handler_id" to handlerId,
            "auth_method" to authMethod,
            "request_id" to requestId,
        ),
    )

    /**
     * Uses the same keys as Success plus "error", under its own event name.
     */
    class Error(
        attempt: Int,
        url: String,
        handlerId: String,
        authMethod: String,
        requestId: String,
        error: String,
    ) : Event(
        name = "auth_header_update_error",
        params = mapOf(
            "attempt" to attempt.toString(),
            "url" to url,
            "handler_id" to handlerId,
            "auth_method" to authMethod,
            "request_id" to requestId,
            "error" to error,
        ),
    )
}

/*
 * Analytics event with the timing and outcome of a token generation.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal class TokenGenerationPerformance(
    time: Long,
    isRequested: Boolean,
    isSuccess: Boolean,
    uid: Long?,
) : Event(
    name = "token_generation_performance",
    params = buildMap {
        /**
         * Booleans are sent as "true" or "false". The uid key is left out when uid is null.
         */
        put("time", time.toString())
        put("is_requested", isRequested.toString())
        put("is_success", isSuccess.toString())
        uid?.let { put("uid", it.toString()) }
    },
)

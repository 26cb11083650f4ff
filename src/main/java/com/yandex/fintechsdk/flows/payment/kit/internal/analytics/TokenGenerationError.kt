package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * @property description what went wrong
 * @property reason      short code of the failure
 * @property uid         account the token was asked for, when known
 */
internal class TokenGenerationError(
    description: String,
    reason: String,
    uid: Long?,
) : Event(
    name = "token_generation_error",
    params = buildMap {
        put("description", description)
        put("reason", reason)
        uid?.let { put("uid", it.toString()) }
    },
)

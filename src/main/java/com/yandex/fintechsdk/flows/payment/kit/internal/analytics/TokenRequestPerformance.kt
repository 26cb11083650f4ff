package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * How long Passport took to give a new token, in milliseconds.
 */
internal class TokenRequestPerformance(
    time: Long,
) : Event(
    name = "token_request_performance",
    params = mapOf("time" to time.toString()),
)

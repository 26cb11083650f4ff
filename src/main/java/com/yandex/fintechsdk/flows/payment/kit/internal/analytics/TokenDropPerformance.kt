package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * How long Passport took to drop the old token, in milliseconds.
 */
internal class TokenDropPerformance(
    time: Long,
) : Event(
    name = "token_drop_performance",
    params = mapOf("time" to time.toString()),
)

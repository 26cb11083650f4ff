package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction
import kotlinx.coroutines.delay

/**
 * Holds the document's action queue for "delay_ms" milliseconds.
 */
class DelayedActionHandler : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        delay((params["delay_ms"] as? Number)?.toLong() ?: 0L)
    }
}

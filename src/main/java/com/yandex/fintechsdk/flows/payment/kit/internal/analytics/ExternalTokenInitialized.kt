package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * The host passed an OAuth token and uid, and they became the auth state.
 */
internal object ExternalTokenInitialized : Event(
    name = "external_token_initialized",
)

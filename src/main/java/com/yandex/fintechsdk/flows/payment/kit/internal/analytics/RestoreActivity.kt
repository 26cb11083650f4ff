package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * The screen state could not be restored, so the flow starts again from the splash.
 */
internal object RestoreActivity : Event(
    name = "restore_activity",
)

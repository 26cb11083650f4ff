package com.yandex.payment.sdk.core

import com.yandex.xplat.common.Logger
import com.yandex.xplat.eventus.common.EventusRegistry
import com.yandex.xplat.payment.sdk.EventParams
import com.yandex.xplat.payment.sdk.GenericEventNames

// Forwards xplat log messages to metrica as generic events.
internal object XplatLogger : Logger {
    private fun logGenericEvent(eventName: String, message: String) {
        // logEvent adds the shared debug, package and fixed params on top of these two entries.
        val params: Map<String, Any> = mapOf(
            EventParams.a.b0() to message,
            "timestamp" to EventusRegistry.a.d().a(),
        )
        // Messages sent before activate, or after setInstance(null), are discarded.
        MetricaLogger.getInstance()?.logEvent(eventName, params)
    }

    override fun a(message: String) {
        logGenericEvent(GenericEventNames.a.a(), message)
    }

    override fun b(message: String) {
        logGenericEvent(GenericEventNames.a.b(), message)
    }
}

/*
 * Maps info and warn messages to the info event name and error messages to the error event name.
 * Each is sent with the message text and a timestamp from EventusRegistry's time provider.
 */
package com.yandex.payment.sdk.core

import com.yandex.xplat.common.Logger
import com.yandex.xplat.eventus.common.EventusRegistry
import com.yandex.xplat.payment.sdk.EventParams
import com.yandex.xplat.payment.sdk.GenericEventNames

// Forwards xplat log messages to metrica as generic events.
internal object XplatLogger : Logger {
    private fun logGenericEvent(eventName: String, message: String) {
        val params: Map<String, Any> = mapOf(
            EventParams.message to message,
            "timestamp" to EventusRegistry.timeProvider.now(),
        )
        // Messages logged before MetricaLogger.activate, or after the instance is cleared, are
        // dropped.
        MetricaLogger.getInstance()?.logEvent(eventName, params)
    }

    override fun info(message: String) {
        logGenericEvent(GenericEventNames.getInfoEventName(), message)
    }

    override fun warn(message: String) {
        logGenericEvent(GenericEventNames.getInfoEventName(), message)
    }

    override fun error(message: String) {
        logGenericEvent(GenericEventNames.getErrorEventName(), message)
    }
}

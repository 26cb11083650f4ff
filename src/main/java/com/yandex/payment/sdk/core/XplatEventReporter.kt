/*
 * Passes each xplat event's name and attributes to the shared MetricaLogger, dropping events while
 * no logger is set.
 */
package com.yandex.payment.sdk.core

import com.yandex.xplat.eventus.common.EventReporter
import com.yandex.xplat.eventus.common.LoggingEvent

internal class XplatEventReporter : EventReporter {

    override fun report(event: LoggingEvent) {
        MetricaLogger.getInstance()
            ?.logEvent(event.name, event.attributes)
    }
}

/*
 * Turns a document's analytics action into an EventusEvent for the reporter; nothing is kept
 * between calls.
 */
package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.xplat.common.JSONItemSupport
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.eventus.common.ValueMapBuilder
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * Reports the event the document names in "name", with its "params".
 */
class SendAnalyticsEventActionHandler(
    private val eventReporter: ExtendedEventReporter
) : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        // No string "name" means no event and no error.
        val name = params["name"] as? String ?: return
        // A missing or non-map "params" gives an empty value map; keys go through toString, so a
        // null key becomes "null".
        val values = (params["params"] as? Map<*, *>).orEmpty()
            .map { (key, value) -> key.toString() to JSONItemSupport.wrap(value) }
            .toMap(mutableMapOf())
        eventReporter.reportEvent(EventusEvent.create(name, ValueMapBuilder.fromMap(values)))
    }
}

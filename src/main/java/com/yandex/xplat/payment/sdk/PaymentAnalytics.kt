package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.eventus.common.ValueMapBuilder

abstract class PaymentAnalytics {

    companion object {
        val events: PaymentAnalyticsEvents = PaymentAnalyticsEvents()

        /**
         * Builds an event from a name and parameter map; parameters default to an empty map.
         */
        fun createEvent(
            eventName: String, params: MapJSONItem = MapJSONItem()
        ): EventusEvent {
            return EventusEvent.create(eventName,
                ValueMapBuilder.fromMap(params.value))
        }
    }
}

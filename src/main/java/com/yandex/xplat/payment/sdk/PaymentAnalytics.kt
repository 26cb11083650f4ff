package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.eventus.common.ValueMapBuilder

abstract class PaymentAnalytics {

    /**
     * The events of the DivKit screens' bank checks; the same factory as events.
     */
    fun divkit(): PaymentAnalyticsEvents = events

    companion object {
        val events: PaymentAnalyticsEvents = PaymentAnalyticsEvents()

        val instance: PaymentAnalytics = object : PaymentAnalytics() {}

        /**
         * The factories the DivKit use cases name; all build their events from events, and the
         * callers report them through their ExtendedEventReporter.
         */
        val eventFactory: PaymentAnalyticsEvents
            get() = events

        val logger: PaymentAnalyticsEvents
            get() = events

        fun dashboardEventsFactory(): PaymentAnalyticsEvents = events

        fun analytics(): PaymentAnalyticsEvents = events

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

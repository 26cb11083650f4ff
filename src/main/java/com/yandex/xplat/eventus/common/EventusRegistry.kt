/*
 * Global, mutable defaults for version, clock, id source, reporter and aggregation, read through
 * the companion.
 */
package com.yandex.xplat.eventus.common

abstract class EventusRegistry {
    companion object {
        var version: Int = 1
        var timeProvider: TimeProvider = NativeTimeProvider()
        /**
         * Captures the timeProvider value present at initialisation; reassigning timeProvider
         * later leaves this provider on the old clock.
         */
        var eventIdProvider: EventIdProvider = TimestampEventIdProvider(timeProvider)
        open var eventReporter: EventReporter = EmptyEventReporter()
        open var aggregatorProvider: AggregatorProvider = EmptyAggregatorProvider()
    }
}

/*
 * Default provider that declines aggregation for every event and hands out pass-through
 * EmptyAggregator instances.
 */
package com.yandex.xplat.eventus.common

open class EmptyAggregatorProvider : AggregatorProvider {
    override fun shouldAggregate(_eventName: EventusEvent): Boolean {
        return false
    }

    override fun createAggregator(): Aggregator {
        return EmptyAggregator()
    }
}

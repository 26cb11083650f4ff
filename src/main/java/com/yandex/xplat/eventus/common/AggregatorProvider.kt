/*
 * Decides which events are aggregated and creates the aggregator for them.
 */
package com.yandex.xplat.eventus.common

interface AggregatorProvider {
    fun shouldAggregate(_eventName: EventusEvent): Boolean
    fun createAggregator(): Aggregator
}

/*
 * No-op aggregator: every event passes through unchanged and flush yields nothing.
 */
package com.yandex.xplat.eventus.common

open class EmptyAggregator : Aggregator {
    override fun flush(): EventusEvent? {
        return null
    }

    override fun aggregate(event: EventusEvent): EventusEvent? {
        return event
    }
}

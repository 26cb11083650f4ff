/*
 * Interface mapping each incoming event to a nullable event, plus a nullable flush.
 */
package com.yandex.xplat.eventus.common

interface Aggregator {
    fun aggregate(event: EventusEvent): EventusEvent?
    fun flush(): EventusEvent?
}

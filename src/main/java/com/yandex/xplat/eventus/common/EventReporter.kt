/*
 * Sink interface that receives LoggingEvent objects; the registry holds one instance.
 */
package com.yandex.xplat.eventus.common

interface EventReporter {
    fun report(event: LoggingEvent)
}

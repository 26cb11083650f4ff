/*
 * Reporter that discards every logging event; it is the registry's default sink.
 */
package com.yandex.xplat.eventus.common

open class EmptyEventReporter : EventReporter {
    override fun report(_event: LoggingEvent) {}
}

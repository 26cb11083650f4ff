/*
 * Converts an event into a logging record with a prefixed name and added timestamp and version
 * attributes.
 */
package com.yandex.xplat.eventus.common

open class LoggingEvent(
        val name: String,
        val attributes: MutableMap<String, Any>
) {

    companion object {
        open fun fromEvent(event: EventusEvent): LoggingEvent {
            val map = event.attributes
            // Writes into the map the event exposes, overwriting any existing timestamp or version
            // entries.
            map.put("timestamp", EventusRegistry.timeProvider.now())
            map.put("version", EventusRegistry.version)

            return LoggingEvent(name = toEventusName(event.name), attributes = map)
        }

        open fun toEventusName(eventName: String): String {
            // Example: an event named open becomes EVENTUS_open.
            return EventusConstants.eventPrefix + eventName
        }
    }
}

/*
 * Shared string constants: the prefix LoggingEvent puts before every event name, result suffixes,
 * an error status, and attribute keys written by ValueMapBuilder.
 */
package com.yandex.xplat.eventus.common

abstract class EventusConstants {
    companion object {
        val errorStatus: String = "ERROR"

        val eventPrefix: String = "EVENTUS_"
        val successSuffix: String = "_success"
        val failureSuffix: String = "_failure"
        val eventusIdKey: String = "eventus_id"
        val originEventusIdKey: String = "origin_eventus_id"
        val descriptionKey: String = "description"
    }
}

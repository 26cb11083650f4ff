/*
 * Adds EventReporter shortcuts that wrap one param, several params or a ready name-to-value map
 * around an event and send it.
 */
@file:JvmName("EventDataKt")

package com.yandex.passport.internal.report

fun EventReporter.reportParam(event: Event, param: Param) {
    val eventData = EventData.Builder(event).apply {
        addParam(param)
    }.build()
    report(eventData)
}

fun EventReporter.reportParams(event: Event, params: Iterable<Param>) {
    val eventData = EventData.Builder(event).apply {
        params.forEach { param ->
            addParam(param)
        }
    }.build()
    report(eventData)
}

fun EventReporter.reportParamMap(event: Event, params: Map<String, String>) {
    // The map is sent as given, with no common params and no isIncluded filtering, unlike report.
    reportWithParams(EventData.create(event), params)
}

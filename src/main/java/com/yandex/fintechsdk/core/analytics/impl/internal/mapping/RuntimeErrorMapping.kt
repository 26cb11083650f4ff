/*
 * Turns analytics events and caught throwables into AppMetrica runtime error events, with their
 * parameters serialized as JSON text in the additional field.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.mapping

import com.yandex.fintechsdk.core.analytics.api.event.Event
import io.appmetrica.analytics.RtmErrorEvent
import org.json.JSONObject

internal fun Event.toRtmErrorEvent(baseParams: Map<String, Any>): RtmErrorEvent {
    val message = "[Technical Error] - ${name}"
    val additional = JSONObject(
        buildMap {
            putAll(baseParams)
            // The event's params go in after baseParams, so on a shared key the event's value
            // wins.
            putAll(params)
        }
    )

    return RtmErrorEvent.newBuilder(message)
        .withAdditional(additional.toString())
        .build()
}

internal fun Throwable.throwableToRtmErrorEvent(key: String, baseParams: Map<String, Any>): RtmErrorEvent {
    val message = "[Exception] - $key"
    // The full stack trace travels separately, and the JSON carries only baseParams.
    val stacktrace = stackTraceToString()

    return RtmErrorEvent.newBuilder(message)
        .withAdditional(JSONObject(baseParams).toString())
        .withStacktrace(stacktrace)
        .build()
}

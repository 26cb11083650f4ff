/*
 * Models crash errors and turns them into an AppMetrica RtmErrorEvent or an
 * event-name-to-parameters pair.
 */
package com.yandex.passport.internal.report

import android.content.Context
import io.appmetrica.analytics.RtmErrorEvent
import org.json.JSONObject

sealed class RtmError(
    private val exception: Throwable?,
    private val eventName: String,
    private val paramsMap: Map<String, String> = emptyMap(),
) {
    fun toEvent(
        context: Context,
        additionalParams: Map<String, String>,
    ): RtmErrorEvent {
        // Entries in additionalParams win over same-named paramsMap keys, because map plus keeps
        // the right-hand value; the merged map is sent as JSON text.
        return RtmErrorEvent.newBuilder(eventName)
            .withVersion("7.51.8")
            .withAdditional(JSONObject(paramsMap + additionalParams).toString())
            .withSource(context.packageName)
            .withStacktrace(exception?.stackTraceToString()).build()
    }

    fun toPair(): Pair<String, Map<String, String>> {
        // A null exception is recorded as the text "null" under key "throwable".
        val stack = exception?.stackTraceToString() ?: "null"
        val params = paramsMap + mapOf("throwable" to stack)
        return eventName to params
    }

    data class HostCrashUncaught(
        val exception: Throwable?,
    ) : RtmError(
        exception = exception,
        eventName = "host.crash.uncaught: ${exception?.message?.take(50) ?: "unknown"}",
    )

    data class CrashUncaught(
        val exception: Throwable?,
    ) : RtmError(
        exception = exception,
        eventName = "passport.crash.uncaught: ${exception?.message?.take(50) ?: "unknown"}",
    )

    companion object
}

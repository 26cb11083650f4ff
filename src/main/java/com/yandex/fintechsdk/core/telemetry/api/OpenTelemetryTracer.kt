/*
 * Tracer contract for building named spans and for starting, pausing and tearing down a trace.
 */
package com.yandex.fintechsdk.core.telemetry.api

interface OpenTelemetryTracer {
    val isEnabled: Boolean
    fun createSpanBuilder(spanName: String): Span.SpanBuilder
    fun startTrace()
    fun pause()
    fun destroy()
}

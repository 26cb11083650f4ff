package com.yandex.paymentsdk.opentelemetry

interface OpenTelemetryTracer {

    fun resume()

    /**
     * Stops sending; building the next span restarts it, so a pause holds only until then.
     */
    fun pause()

    /**
     * Creates a builder for a new span.
     * @param spanName - a description of the span's operation. Span name should be concise summarization of the operation represented by the span
     * Example "GET /api/users/:userId" is good, but only "/api/users/:userId" is acceptable
     * @return SpanBuilder. Use it to configure span and tracer
     */
    fun spanBuilder(spanName: String): Span.SpanBuilder

    fun destroy()
}

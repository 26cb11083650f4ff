/*
 * Describes finished trace operations and creates them. A SpanBuilder gathers the parent, kind,
 * start time and attributes, and its build call stamps a fresh span id and the end time, then
 * passes the span to the callback given at construction before returning it. Trace and span ids
 * come from one shared SecureRandom.
 */
package com.yandex.paymentsdk.opentelemetry

import java.security.SecureRandom

/**
 * A finished operation of a trace; ids are lower-case hex, times are in nanoseconds since the
 * epoch.
 */
class Span internal constructor(
    val traceId: String,
    val spanId: String,
    val parentSpanId: String?,
    val name: String,
    val kind: SpanKind,
    val startTimeUnixNano: Long,
    val endTimeUnixNano: Long,
    val attributes: Map<String, String>
) {

    class SpanContext(val traceId: String, val spanId: String)

    fun context(): SpanContext = SpanContext(traceId, spanId)

    /**
     * Collects a span's data; build hands the finished span to the tracer.
     */
    class SpanBuilder(
        private val name: String,
        private val traceId: String,
        private val onBuild: (Span) -> Unit
    ) {
        private var parentSpanId: String? = null
        private var kind = SpanKind.SPAN_KIND_INTERNAL
        /**
         * Defaults to the moment the builder is made, so a span built without setStartTimeUnixNano
         * covers the time since then.
         */
        private var startTimeUnixNano = nowNanos()
        private val attributes = mutableMapOf<String, String>()

        fun setParent(context: SpanContext): SpanBuilder {
            parentSpanId = context.spanId
            return this
        }

        fun setKind(kind: SpanKind): SpanBuilder {
            this.kind = kind
            return this
        }

        fun setStartTimeUnixNano(time: Long): SpanBuilder {
            startTimeUnixNano = time
            return this
        }

        fun setAttribute(key: String, value: String): SpanBuilder {
            attributes[key] = value
            return this
        }

        fun build(): Span {
            // The attribute map is copied, so later setAttribute calls on this builder do not
            // change the built span.
            val span = Span(traceId, newSpanId(), parentSpanId, name, kind, startTimeUnixNano, nowNanos(), attributes.toMap())
            onBuild(span)
            return span
        }
    }

    companion object {
        private val random = SecureRandom()

        fun newTraceId(): String = randomHex(16)

        fun newSpanId(): String = randomHex(8)

        /**
         * Two unsigned hex digits per byte, so trace ids are 32 characters and span ids 16; a byte
         * of -1 becomes "ff".
         */
        private fun randomHex(bytes: Int): String {
            val data = ByteArray(bytes)
            random.nextBytes(data)
            return data.joinToString("") { "%02x".format(it) }
        }

        /**
         * Only millisecond precision: 1500 ms becomes 1_500_000_000 ns, so the value always ends
         * in six zeros.
         */
        private fun nowNanos(): Long = System.currentTimeMillis() * 1_000_000L
    }
}

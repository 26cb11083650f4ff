/*
 * Models a finished trace span and the builder that records it. A SpanBuilder collects ids, kind
 * and attributes, and start fixes the start time. end then snapshots the builder's current state
 * into a Span and hands it to the onEnd callback. Span ids are random 8-byte values in hex.
 */
package com.yandex.fintechsdk.core.telemetry.api

import java.security.SecureRandom

/**
 * A finished operation of a trace; ids are lower-case hex, times are in nanoseconds since the
 * epoch. A null parentSpanId marks the root span.
 */
class Span internal constructor(
    val traceId: String,
    val spanId: String,
    val parentSpanId: String?,
    val name: String,
    val kind: SpanKind,
    val startTimeUnixNano: Long,
    val endTimeUnixNano: Long,
    val attributes: Map<String, String>,
) {

    /**
     * Collects a span's data; [start] fixes the start time and [Started.end] hands the finished
     * span to the callback given here.
     */
    class SpanBuilder(
        private val traceId: String,
        private val name: String,
        private val onEnd: (Span) -> Unit,
    ) {
        /**
         * A fresh random id unless setSpanId replaces it.
         */
        private var spanId: String = newSpanId()
        private var parentSpanId: String? = null
        private var kind: SpanKind = SpanKind.SPAN_KIND_INTERNAL
        private val attributes = mutableMapOf<String, String>()

        fun setParentSpanId(parentSpanId: String): SpanBuilder = apply { this.parentSpanId = parentSpanId }

        /**
         * Clears any parent set earlier.
         */
        fun asRoot(): SpanBuilder = apply { parentSpanId = null }

        fun setSpanId(spanId: String): SpanBuilder = apply { this.spanId = spanId }

        fun setKind(kind: SpanKind): SpanBuilder = apply { this.kind = kind }

        fun setAttribute(key: String, value: String): SpanBuilder = apply { attributes[key] = value }

        fun setAttributes(values: Map<String, String>): SpanBuilder = apply { attributes.putAll(values) }

        fun start(): Started = Started(nowNanos())

        fun startSpan(): Started = start()

        inner class Started internal constructor(private val startTimeUnixNano: Long) {

            // Reads the builder fields when end is called, so setters called after start still
            // change the span. Calling end twice reports two spans with the same id.
            fun end(): Span {
                val span = Span(
                    traceId = traceId,
                    spanId = spanId,
                    parentSpanId = parentSpanId,
                    name = name,
                    kind = kind,
                    startTimeUnixNano = startTimeUnixNano,
                    endTimeUnixNano = nowNanos(),
                    attributes = attributes.toMap(),
                )
                // onEnd runs on the calling thread before the span is returned.
                onEnd(span)
                return span
            }
        }
    }

    companion object {
        private val random = SecureRandom()

        fun newSpanId(): String {
            val data = ByteArray(8)
            random.nextBytes(data)
            // Masking with 0xFF maps each signed byte to 0..255, so byte -1 prints "ff" rather
            // than "ffffffff"; 8 bytes give 16 hex characters.
            return data.joinToString(separator = "") { "%02x".format(it.toInt() and 0xFF) }
        }

        /**
         * Millisecond precision scaled up: 1234 ms becomes 1234000000 ns, so the last six digits
         * are always zero.
         */
        private fun nowNanos(): Long = System.currentTimeMillis() * 1_000_000L
    }
}

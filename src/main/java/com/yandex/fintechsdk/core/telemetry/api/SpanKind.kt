package com.yandex.fintechsdk.core.telemetry.api

/**
 * Describes the relationship between the Span, its parents,
 * and its children in a Trace. SpanKind describes how Spans
 * are used and what relationship they have to one another.
 */
enum class SpanKind {
    /**
     * Declaration order fixes each ordinal; keep it if ordinals are stored or sent.
     */
    SPAN_KIND_UNSPECIFIED,
    SPAN_KIND_INTERNAL,
    SPAN_KIND_SERVER,
    SPAN_KIND_CLIENT,
    SPAN_KIND_PRODUCER,
    SPAN_KIND_CONSUMER,
    UNRECOGNIZED
}

package com.yandex.paymentsdk.opentelemetry

/**
 * Specifies additional details on how this span relates to its parent span. Note that in most
 * distributed tracing systems the parent is not explicitly set intentionally for
 * "internal" spans.
 */
enum class SpanKind {
    /**
     * Default enum value
     */
    SPAN_KIND_UNSPECIFIED,

    /**
     *  Indicates that the span represents an internal operation within an application,
     * as opposed to an operation happening at the boundaries.
     */
    SPAN_KIND_INTERNAL,

    /**
     * Indicates that the span covers server-side handling of an RPC or other
     * remote network request.
     */
    SPAN_KIND_SERVER,

    /**
     * Indicates that the span describes a request to some remote service.
     */
    SPAN_KIND_CLIENT,

    /**
     * Indicates that the span describes the parent sent of an asynchronous request.
     */
    SPAN_KIND_PRODUCER,

    /**
     * Indicates that the span describes the child receipt of an asynchronous request.
     */
    SPAN_KIND_CONSUMER,

    /**
     * Holds a kind outside the six listed above. It comes last, so the first six keep ordinals 0
     * to 5, matching the OTLP SpanKind numbering.
     */
    UNRECOGNIZED;
}

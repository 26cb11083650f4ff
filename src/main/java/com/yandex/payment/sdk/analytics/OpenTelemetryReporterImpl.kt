package com.yandex.payment.sdk.analytics

import com.yandex.paymentsdk.opentelemetry.OpenTelemetryTracer
import com.yandex.paymentsdk.opentelemetry.Span
import com.yandex.paymentsdk.opentelemetry.SpanKind
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve
import com.yandex.xplat.eventus.common.LoggingEvent
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder

/**
 * Every event becomes a span of the session's trace, with the event's attributes and the
 * additional params; each intercepted request gets a client span. getHeaders gives the session's
 * traceparent, so the backends join their spans to it.
 */
internal class OpenTelemetryReporterImpl(
    private val tracer: OpenTelemetryTracer,
    private val additionalParamsHolder: AdditionalParamsHolder
) : OpenTelemetryReporter {

    private val sessionSpan: Span by lazy { tracer.spanBuilder("payment-sdk-session").build() }

    override fun report(event: LoggingEvent) {
        val builder = tracer.spanBuilder(event.name).setParent(sessionSpan.context())
        event.attributes.forEach { (key, value) -> builder.setAttribute(key, value.toString()) }
        additionalParamsHolder.get().forEach { (key, value) -> builder.setAttribute(key, value) }
        builder.build()
    }

    override fun getHeaders(kind: String): List<String> {
        val context = sessionSpan.context()
        return listOf("traceparent", "00-${context.traceId}-${context.spanId}-01")
    }

    override fun intercept(request: NetworkRequest): XPromise<NetworkRequest> {
        tracer.spanBuilder(request.targetPath())
            .setParent(sessionSpan.context())
            .setKind(SpanKind.SPAN_KIND_CLIENT)
            .setAttribute("http.method", request.method().toString())
            .build()
        return resolve(request)
    }

    override fun shutdown() {
        tracer.destroy()
    }
}

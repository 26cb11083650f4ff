/*
 * Disabled tracer. It reports isEnabled as false, and its span builders carry a fixed trace id and
 * a callback that discards each span it receives. Its lifecycle calls do nothing.
 */
package com.yandex.fintechsdk.core.telemetry.impl

import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.core.telemetry.api.Span

class StubOpenTelemetryTracer : OpenTelemetryTracer {
    override val isEnabled = false
    override fun createSpanBuilder(spanName: String): Span.SpanBuilder =
        Span.SpanBuilder("00000000-0000-0000-0000-000000000000", spanName, this::ignoreSpan)

    override fun startTrace() = Unit

    override fun pause() = Unit

    override fun destroy() = Unit

    private fun ignoreSpan(span: Span) = Unit
}

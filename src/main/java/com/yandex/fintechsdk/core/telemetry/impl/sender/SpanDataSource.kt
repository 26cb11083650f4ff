/*
 * Wraps a list of spans into one OTLP TracesData message, made of one ResourceSpans holding one
 * ScopeSpans, and posts its protobuf bytes through SpanHttpSender. sendBytes posts an already
 * encoded payload unchanged. The instrumentation scope is built once at construction. The resource
 * attributes are built on the first sendSpans call and reused for every later one. Failures never
 * reach the caller; SpanHttpSender hands the failed bytes to errorSending.
 */
package com.yandex.fintechsdk.core.telemetry.impl.sender

import com.yandex.fintechsdk.core.telemetry.api.Span
import com.yandex.fintechsdk.core.telemetry.impl.extensions.toProto
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.InstrumentationScope
import io.opentelemetry.proto.common.v1.KeyValue
import io.opentelemetry.proto.resource.v1.Resource
import io.opentelemetry.proto.trace.v1.ResourceSpans
import io.opentelemetry.proto.trace.v1.ScopeSpans
import io.opentelemetry.proto.trace.v1.TracesData

/**
 * Класс отвечает за маппинг внутренних структур данных в proto-формат
 * Также отправляет запрос на сервер
 */
internal class SpanDataSource(
    resources: Map<String, String>,
    endpoint: String,
    scopeName: String,
    errorSending: suspend (ByteArray) -> Unit,
) {
    private val httpSender: SpanHttpSender = SpanHttpSender(endpoint, errorSending)
    private val scope: InstrumentationScope = InstrumentationScope.newBuilder()
        .setName(scopeName)
        .build()

    /**
     * The resources map is read on first access, not at construction.
     */
    private val resourceLazy = lazy { buildResource(resources) }
    private val resource: Resource
        get() = resourceLazy.value

    private fun buildResource(resources: Map<String, String>): Resource {
        val resourceBuilder = Resource.newBuilder()
        // One builder is reused across entries. Each pass overwrites the key and value before
        // build() copies them, so {"a":"1","b":"2"} yields two separate string attributes.
        val kvBuilder = KeyValue.newBuilder()
        resources.entries.forEach { (key, value) ->
            kvBuilder.setKey(key).setValue(AnyValue.newBuilder().setStringValue(value))
            resourceBuilder.addAttributes(
                kvBuilder.build()
            )
        }
        return resourceBuilder.build()
    }

    suspend fun sendBytes(bytes: ByteArray) {
        httpSender.sendHttpRequest(bytes)
    }

    suspend fun sendSpans(span: List<Span>) {
        val scopeSpans = ScopeSpans.newBuilder()
            .addAllSpans(span.map(Span::toProto))
            .setScope(scope)
            .build()

        val resourceSpans = ResourceSpans.newBuilder()
            .addScopeSpans(scopeSpans)
            .setResource(resource)
            .build()

        val tracesData = TracesData.newBuilder()
            .addResourceSpans(resourceSpans)
            .build()

        // Returns normally even when delivery fails, since SpanHttpSender handles failures itself.
        httpSender.sendHttpRequest(tracesData.toByteArray())
    }

}

/*
 * Wraps a list of spans in one OTLP TracesData protobuf and posts the serialized bytes through
 * SpanHttpSender. The message holds one ResourceSpans, which contains one ScopeSpans carrying the
 * configured instrumentation scope and a resource built from string attributes. sendBytes posts an
 * already serialized payload unchanged.
 */
package com.yandex.paymentsdk.opentelemetry.sender

import com.yandex.paymentsdk.opentelemetry.Span
import com.yandex.paymentsdk.opentelemetry.extensions.toProtoSpan
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.InstrumentationScope
import io.opentelemetry.proto.common.v1.KeyValue
import io.opentelemetry.proto.resource.v1.Resource
import io.opentelemetry.proto.trace.v1.ResourceSpans
import io.opentelemetry.proto.trace.v1.ScopeSpans
import io.opentelemetry.proto.trace.v1.TracesData

internal class SpanDataSource(
    resources: Map<String, String>,
    endpoint: String,
    scopeName: String,
    errorSending: suspend (ByteArray) -> Unit
) {
    private val httpSender = SpanHttpSender(endpoint, errorSending)
    private val instrumentationScope = InstrumentationScope.newBuilder()
        .setName(scopeName)
        .build()

    /**
     * Builds the resource once, on the first sendSpans call, and reuses it for every later
     * message.
     */
    private val resourceLazy: Lazy<Resource> = lazy {
        buildResource(resources)
    }

    private fun getResource(): Resource {
        return resourceLazy.value
    }

    private fun buildResource(map: Map<String, String>): Resource {
        val builder = Resource.newBuilder()
        // A single builder is reused because setKey and setValue overwrite on each pass and
        // build() takes a snapshot. For example, a map of two entries yields two separate string
        // attributes.
        val keyValueBuilder = KeyValue.newBuilder()
        for (mapElement in map) {
            keyValueBuilder.setKey(mapElement.key).setValue(
                AnyValue.newBuilder().setStringValue(mapElement.value)
            )
            builder.addAttributes(keyValueBuilder.build())
        }
        return builder.build()
    }

    suspend fun sendBytes(bytes: ByteArray) {
        httpSender.send(bytes)
    }

    suspend fun sendSpans(spans: List<Span>) {
        val scopeSpans = ScopeSpans.newBuilder()
            .addAllSpans(spans.map { it.toProtoSpan() })
            .setScope(instrumentationScope)
            .build()
        val resourceSpans = ResourceSpans.newBuilder()
            .addScopeSpans(scopeSpans)
            .setResource(getResource())
            .build()

        val tracesData = TracesData.newBuilder()
            .addResourceSpans(resourceSpans)
            .build()
        // These exact bytes are what errorSending receives if posting them fails.
        val bytes = tracesData.toByteArray()

        httpSender.send(bytes)
    }
}

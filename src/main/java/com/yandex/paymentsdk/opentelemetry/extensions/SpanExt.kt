/*
 * Converts the SDK's own span into an OpenTelemetry protobuf span. Hex trace, span and parent ids
 * are turned into raw bytes, the kind is mapped from one enum to the other, and every attribute is
 * written as a string value.
 */
package com.yandex.paymentsdk.opentelemetry.extensions

import com.google.protobuf.ByteString
import com.yandex.paymentsdk.opentelemetry.Span
import com.yandex.paymentsdk.opentelemetry.SpanKind
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.KeyValue

internal fun Span.toProtoSpan(): io.opentelemetry.proto.trace.v1.Span {
    val protoSpanBuilder = io.opentelemetry.proto.trace.v1.Span.newBuilder()
        .setTraceId(hexToByteString(this.traceId))
        .setSpanId(hexToByteString(this.spanId))
        .setName(this.name)
        .setKind(this.kind.toProtoSpanKind())
        .setStartTimeUnixNano(this.startTimeUnixNano)
        .setEndTimeUnixNano(this.endTimeUnixNano)

    // The parent id is set only when present, so a span without a parent keeps the proto default
    // of empty bytes.
    this.parentSpanId?.let { protoSpanBuilder.setParentSpanId(hexToByteString(it)) }

    // One builder is reused across attributes, and key and value are overwritten before each
    // build.
    val keyValueBuilder = KeyValue.newBuilder()
    this.attributes.forEach {
        protoSpanBuilder.addAttributes(
            keyValueBuilder
                .setKey(it.key)
                .setValue(AnyValue.newBuilder().setStringValue(it.value))
                .build()
        )
    }

    return protoSpanBuilder.build()
}

private fun hexToByteString(hex: String): ByteString {
    if (hex.isEmpty()) return ByteString.EMPTY
    // Each byte takes two hex digits, so "0a1f" gives the two bytes 0x0A and 0x1F.
    require(hex.length % 2 == 0) { "Hex string must have an even number of characters" }

    return try {
        val bytes = ByteArray(hex.length / 2)
        for (i in hex.indices step 2) {
            // For "a5", the digit of 'a' is 10, shifted left by 4 gives 160, plus 5 gives 165,
            // which is stored as the byte -91.
            bytes[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
        }
        ByteString.copyFrom(bytes)
    } catch (e: Exception) {
        throw IllegalArgumentException("Invalid hex string: $hex", e)
    }
}

private fun SpanKind.toProtoSpanKind(): io.opentelemetry.proto.trace.v1.Span.SpanKind {
    return when (this) {
        SpanKind.SPAN_KIND_INTERNAL -> io.opentelemetry.proto.trace.v1.Span.SpanKind.SPAN_KIND_INTERNAL
        SpanKind.SPAN_KIND_SERVER -> io.opentelemetry.proto.trace.v1.Span.SpanKind.SPAN_KIND_SERVER
        SpanKind.SPAN_KIND_CLIENT -> io.opentelemetry.proto.trace.v1.Span.SpanKind.SPAN_KIND_CLIENT
        SpanKind.SPAN_KIND_PRODUCER -> io.opentelemetry.proto.trace.v1.Span.SpanKind.SPAN_KIND_PRODUCER
        SpanKind.SPAN_KIND_CONSUMER -> io.opentelemetry.proto.trace.v1.Span.SpanKind.SPAN_KIND_CONSUMER
        // With no else branch, this when must list every SpanKind value, and UNRECOGNIZED falls
        // back to unspecified.
        SpanKind.SPAN_KIND_UNSPECIFIED, SpanKind.UNRECOGNIZED -> io.opentelemetry.proto.trace.v1.Span.SpanKind.SPAN_KIND_UNSPECIFIED
    }
}

package com.yandex.fintechsdk.core.telemetry.impl.extensions

import com.google.protobuf.ByteString
import com.yandex.fintechsdk.core.telemetry.api.Span
import com.yandex.fintechsdk.core.telemetry.api.SpanKind
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.KeyValue
import io.opentelemetry.proto.trace.v1.Span as OTelSpan

/**
 * Конвертирует доменную [Span] в Protobuf-представление [OTelSpan].
 */
internal fun Span.toProto(): OTelSpan {
    val spanBuilder = OTelSpan.newBuilder()
        .setTraceId(traceId.hexToByteString())
        .setSpanId(spanId.hexToByteString())
        .setName(name)
        .setKind(kind.toProtoSpanKind())
        .setStartTimeUnixNano(startTimeUnixNano)
        .setEndTimeUnixNano(endTimeUnixNano)

    // A null parent leaves the field unset, which marks a root span.
    parentSpanId?.let { spanBuilder.setParentSpanId(it.hexToByteString()) }

    // One builder serves every attribute. Each pass overwrites both key and value before build()
    // takes a snapshot, so each KeyValue holds only its own pair.
    val keyValueBuilder = KeyValue.newBuilder()
    attributes.forEach { (key, value) ->
        keyValueBuilder
            .setKey(key)
            .setValue(AnyValue.newBuilder().setStringValue(value))

        spanBuilder.addAttributes(keyValueBuilder.build())
    }

    return spanBuilder.build()
}

/**
 * Конвертирует hex-строку в [ByteString] для Protobuf.
 *
 * Каждые два символа трактуются как байт (например: "0A1F" -> [10, 31]).
 * Пустая строка даёт пустой [ByteString]. Символы не проверяются на принадлежность к hex.
 *
 * @throws IllegalArgumentException если строка имеет нечётную длину.
 */
private fun String.hexToByteString(): ByteString {
    if (isEmpty()) return ByteString.EMPTY

    val len = length
    if (len % 2 != 0) {
        throw IllegalArgumentException("Hex string must have an even number of characters")
    }

    // Two characters make one byte, e.g. "0A1F" (4 chars) becomes 2 bytes.
    val byteArray = ByteArray(len / 2)
    var i = 0
    while (i < len) {
        // For "FF": 15 shl 4 is 240, plus 15 is 255, and toByte() stores -1.
        try {
            // Character.digit() корректно обработает 'a'-'f' и 'A'-'F'
            // shl 4 это сдвиг на 4 бита влево (умножение на 16)
            byteArray[i / 2] =
                ((Character.digit(this[i], 16) shl 4) + Character.digit(this[i + 1], 16)).toByte()
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid hex string: $this", e)
        }
        i += 2
    }
    return ByteString.copyFrom(byteArray)
}

/**
 * Переводит типизированный [SpanKind] из доменной модели
 * в Protobuf-перечисление [OTelSpan.SpanKind].
 */
private fun SpanKind.toProtoSpanKind(): OTelSpan.SpanKind = when (this) {
    SpanKind.SPAN_KIND_INTERNAL -> OTelSpan.SpanKind.SPAN_KIND_INTERNAL
    SpanKind.SPAN_KIND_SERVER -> OTelSpan.SpanKind.SPAN_KIND_SERVER
    SpanKind.SPAN_KIND_CLIENT -> OTelSpan.SpanKind.SPAN_KIND_CLIENT
    SpanKind.SPAN_KIND_PRODUCER -> OTelSpan.SpanKind.SPAN_KIND_PRODUCER
    SpanKind.SPAN_KIND_CONSUMER -> OTelSpan.SpanKind.SPAN_KIND_CONSUMER
    SpanKind.SPAN_KIND_UNSPECIFIED -> OTelSpan.SpanKind.SPAN_KIND_UNSPECIFIED
    // Protobuf Java builders throw if UNRECOGNIZED is passed to setKind, so this value is sent as
    // SPAN_KIND_UNSPECIFIED.
    SpanKind.UNRECOGNIZED -> OTelSpan.SpanKind.SPAN_KIND_UNSPECIFIED
}

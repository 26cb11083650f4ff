/*
 * Picks the deserializer for a backend JSON reply by reading its "status" field before decoding
 * the rest. The element must be a JSON object. "success" and "ok" both lead to OkSerializer, and
 * "error" leads to the Error serializer, each built around the same data serializer passed to the
 * constructor.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Dynamic serializer for [BackendResult]
 */
internal class BackendResultSerializer<T>(
    private val dataSerializer: KSerializer<T>
) : JsonContentPolymorphicSerializer<BackendResult<T>>(BackendResult::class) {

    @Suppress("UNCHECKED_CAST")
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<T>> {
        // A missing status, a non-primitive status or any other string throws, so replies with an
        // unlisted status fail to decode instead of falling back.
        val type = element.jsonObject["status"]?.jsonPrimitive?.content
        return when (type) {
            "success",
            "ok" -> OkSerializer(dataSerializer)
            "error" -> BackendResult.Error.serializer(dataSerializer)
            else -> throw Exception("Unknown Module: key 'type' not found or does not matches any module type")
        } as DeserializationStrategy<out BackendResult<T>>
    }
}

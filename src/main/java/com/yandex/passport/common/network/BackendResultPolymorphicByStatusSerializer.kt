/*
 * Chooses the decoder from the string under the top-level "status" key; this is the serializer
 * attached to BackendResult itself.
 */
package com.yandex.passport.common.network

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class BackendResultPolymorphicByStatusSerializer<T, E : ResponseError>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>,
) : JsonContentPolymorphicSerializer<BackendResult<T, E>>(BackendResult::class as KClass<BackendResult<T, E>>) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<T, E>> {
        val status = element.jsonObject["status"]
        // content gives the unquoted text, so both "ok" and ok match; jsonPrimitive throws if
        // status is an object or array.
        val statusValue = status?.jsonPrimitive?.content
        // Matching is exact and case-sensitive: "OK" or "Success" fall to the throwing branch.
        val resultSerializer = when (statusValue) {
            "success", "ok" -> {
                OkSerializer(dataSerializer)
            }

            "error" -> {
                ErrorSerializer(errorDataSerializer)
            }

            else -> {
                // A missing status key (null) or any other value, e.g. "fail", aborts decoding
                // with this exception.
                throw Exception("Unknown Module: key 'type' not found or does not matches any module type")
            }
        }

        return resultSerializer
    }
}

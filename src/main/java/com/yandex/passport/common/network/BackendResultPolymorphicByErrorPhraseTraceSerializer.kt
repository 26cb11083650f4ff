/*
 * Chooses between the success and error decoders by reading a nested object under the top-level
 * "status" key. A missing top-level "status" goes straight to Error.
 */
package com.yandex.passport.common.network

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class BackendResultPolymorphicByErrorPhraseTraceSerializer<T : Any, E : ResponseError>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>,
) : JsonContentPolymorphicSerializer<BackendResult<T, E>>(BackendResult::class as KClass<BackendResult<T, E>>) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<T, E>> {
        val errorStatus = element.jsonObject["status"]
        if (errorStatus == null) return ErrorSerializer(errorDataSerializer)
        // jsonObject throws if "status" is not an object, so a plain string or number there fails
        // decoding rather than picking a branch.
        val status = errorStatus.jsonObject["status"]?.jsonPrimitive
        // toString keeps quotes on a string primitive, so only an unquoted 1 matches, while "1" or
        // a missing nested field (giving "null") chooses Error.
        val resultSerializer = if (status.toString() == "1") {
            OkSerializer(dataSerializer)
        } else {
            ErrorSerializer(errorDataSerializer)
        }
        return resultSerializer
    }
}

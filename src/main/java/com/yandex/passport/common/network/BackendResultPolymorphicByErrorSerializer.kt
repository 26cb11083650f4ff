/*
 * Chooses the decoder by whether the reply has a top-level "error" key: absent means Ok, present
 * means Error.
 */
package com.yandex.passport.common.network

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal class BackendResultPolymorphicByErrorSerializer<T : Any, E : ResponseError>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>,
) : JsonContentPolymorphicSerializer<BackendResult<T, E>>(BackendResult::class as KClass<BackendResult<T, E>>) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<T, E>> {
        val status = element.jsonObject["error"]

        // A key present with JSON null yields JsonNull, not Kotlin null, so {"error": null} still
        // picks Error; the non-object root throws in jsonObject.
        val resultSerializer = if (status == null) {
            OkSerializer(dataSerializer)
        } else {
            ErrorSerializer(errorDataSerializer)
        }

        return resultSerializer
    }
}

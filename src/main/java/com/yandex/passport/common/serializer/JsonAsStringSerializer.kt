/*
 * Lets a String property accept any JSON value by turning the element into its JSON text, e.g.
 * {"a":1} arrives as that text, and a JSON string keeps its quotes; encoding is not transformed.
 */
package com.yandex.passport.common.serializer

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Deserializes any json to string as is
 */
object JsonAsStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {

    override fun transformDeserialize(element: JsonElement): JsonElement {
        return JsonPrimitive(element.toString())
    }
}

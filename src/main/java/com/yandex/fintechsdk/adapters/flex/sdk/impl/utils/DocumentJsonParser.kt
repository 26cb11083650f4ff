/*
 * Converts a raw map into a JSON tree and deserializes it into a flex Document. It uses the
 * provider's Json configuration, extended with the parser-context serializers, and any exception
 * yields null.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.utils

import com.yandex.fintechsdk.core.utils.api.json.toJsonElement
import core.kotlinx.parser.context.registerParserContext
import flex.core.model.Document
import flex.parser.DocumentJsonProvider
import flex.parser.JsonParser
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

internal class DocumentJsonParser(
    private val documentJsonProvider: DocumentJsonProvider,
) {
    fun parse(documentJson: Map<String, Any>): Document? {
        return try {
            val value = documentJson.toJsonElement()
            // A new parser factory and Json instance are built on every call; nothing is cached
            // between parses.
            val jsonFactory = documentJsonProvider.createParserFactory()

            // Factory's serializers plus the parser context ones
            val json = Json(jsonFactory.json) {
                serializersModule += SerializersModule { registerParserContext(this) }
            }

            JsonParser(
                json = json,
                deserializer = json.serializersModule.serializer<Document>()
            ).parse(value)
        } catch (e: Exception) {
            // Conversion, factory and parse failures all collapse to the same null, and no error
            // detail is kept.
            null
        }
    }

}

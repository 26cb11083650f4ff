/*
 * Unwraps a document response. If the top-level object has a "document" key, that key's value is
 * decoded; otherwise the whole object is. Either way decoding goes through the Document serializer
 * registered contextually in the module, and the parse fails when none is registered.
 */
package flex.parser.document

import core.kotlinx.parser.AbstractParser
import flex.core.model.Document
import flex.core.velocity.common.DecodingVelocityMonitoring
import flex.loader.DocumentResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A response is either {"document": {...}} or the document object itself.
 */
class DocumentResponseParser(
    private val decodingVelocityMonitoring: DecodingVelocityMonitoring?,
) : AbstractParser<DocumentResponse>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): DocumentResponse {
        // A "document" key whose value is JSON null is passed on as it is; it does not fall back
        // to the outer object.
        val documentElement = element.jsonObject["document"] ?: element
        val parser = json.serializersModule.getContextual(Document::class)
            ?: throw SerializationException("No document parser registered")
        return DocumentResponse(json.decodeFromJsonElement(parser, documentElement))
    }
}

/*
 * Turns a document JSON object into a Document. Each named field is decoded with the contextual
 * serializer that the Json's serializers module holds for that part's class, so which parts can be
 * read depends on how the module was built. A field that is missing or JSON null gives null for
 * that part, and so does a class with no registered serializer. After that, a null content fails
 * the parse, shared falls back to an empty SharedData, and the other parts stay null.
 */
package flex.parser.document

import core.kotlinx.parser.AbstractParser
import flex.core.model.Content
import flex.core.model.Document
import flex.core.model.OpaqueData
import flex.core.model.Scaffold
import flex.core.model.SharedData
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlin.reflect.KClass

/**
 * Reads a document object: each part with the contextual parser registered for its type. Parts
 * with no parser registered, or absent, are null; content is required.
 */
class DocumentParser : AbstractParser<Document>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): Document {
        // jsonObject throws if the element is not a JSON object, so an array or primitive fails
        // before any part is read.
        val fields = element.jsonObject

        fun <T : Any> part(name: String, kClass: KClass<T>): T? {
            // The null check runs before the serializer lookup, so a JsonNull field never reaches
            // a decoder, even when a parser is registered.
            val value = fields[name]?.takeUnless { it is JsonNull } ?: return null
            val parser = json.serializersModule.getContextual(kClass) ?: return null
            return json.decodeFromJsonElement(parser, value)
        }

        return Document(
            content = part("content", Content::class)
                ?: throw SerializationException("Document has no content"),
            scaffold = part("scaffold", Scaffold::class),
            shared = part("shared", SharedData::class) ?: SharedData.empty(),
            actions = part("actions", Document.Actions::class),
            context = part("context", OpaqueData::class),
            transitionSettings = part("transitionSettings", Document.TransitionSettings::class),
        )
    }
}

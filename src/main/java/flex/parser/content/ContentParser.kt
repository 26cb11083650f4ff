/*
 * Decodes polymorphic content by reading the type string and handing the whole object to the
 * serializer the selector returns for it.
 */
package flex.parser.content

import core.kotlinx.parser.AbstractParser
import core.kotlinx.parser.polymorphic.SerializerSelector
import flex.core.model.Content
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads {"type": "...", ...} with the serializer the selector gives for the type.
 */
class ContentParser(
    private val selector: SerializerSelector<Content>,
) : AbstractParser<Content>() {

    /**
     * Describes the input as a plain JSON object, because the real shape depends on the type.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): Content {
        // Input that is not an object, or a type that is not a primitive, makes jsonObject or
        // jsonPrimitive throw IllegalArgumentException.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content
            ?: throw SerializationException("Content has no type")
        // Unlike ActionParser, this keeps the type key in the element passed on, so the chosen
        // serializer also sees it.
        return json.decodeFromJsonElement(selector.select(type), element)
    }
}

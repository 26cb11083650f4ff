/*
 * Decodes polymorphic actions. The type field picks a decoder, and the remaining fields are
 * decoded as that action.
 */
package flex.parser.action

import core.kotlinx.parser.AbstractParser
import flex.actions.factory.decoder.ActionDecoderModule
import flex.core.model.Action
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads {"type": "...", ...} with the serializer the first decoder module names for the type.
 */
class ActionParser(
    private val modules: List<ActionDecoderModule>,
) : AbstractParser<Action>() {

    /**
     * Describes the input as a plain JSON object, because the real shape depends on the type.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): Action {
        val fields = element.jsonObject
        // Input that is not an object, or a type that is not a primitive, makes jsonObject or
        // jsonPrimitive throw IllegalArgumentException instead.
        val type = fields["type"]?.jsonPrimitive?.content
            ?: throw SerializationException("Action has no type")
        // Module order matters: the first module that returns a non-null decoder for the type is
        // used.
        val decoder = modules.firstNotNullOfOrNull { it.decoder(type) }
            ?: throw SerializationException("Unknown action type $type")
        // The type key is removed before decoding. For example, {"type":"x","animated":true}
        // reaches the decoder as {"animated":true}.
        return json.decodeFromJsonElement(decoder, JsonObject(fields - "type")) as Action
    }
}

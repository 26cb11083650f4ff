/*
 * Builds DivkitContent using the divData and animation parsers that are registered in the Json's
 * serializers module at parse time. If no divData parser is registered, or divData is missing or
 * null, the whole parse fails with a SerializationException. The other fields are optional and
 * become null when they are absent, null or of the wrong JSON kind.
 */
package flex.content.serializer

import core.divkit.wrap.model.EquableDivData
import core.kotlinx.parser.AbstractParser
import flex.content.model.DivkitContent
import flex.core.model.Animation
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads {"type": "divkit", "divData": {...}, "actions": {"id": action, ...}, "divDataTag": "...",
 * "animations": {"onShow": ..., "onRefresh": ...}}. divData goes through the contextual
 * EquableDivData parser; actions stay JSON until a div runs one.
 */
object DivkitContentParser : AbstractParser<DivkitContent>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): DivkitContent {
        // jsonObject throws IllegalArgumentException when the element is not a JSON object.
        val fields = element.jsonObject
        val divDataParser = json.serializersModule.getContextual(EquableDivData::class)
            ?: throw SerializationException("No DivData parser registered")
        // An explicit JSON null counts as missing, so {"divData": null} fails just as if the key
        // were absent.
        val divData = fields["divData"]?.takeUnless { it is JsonNull }
            ?: throw SerializationException("DivkitContent has no divData")
        return DivkitContent(
            divData = json.decodeFromJsonElement(divDataParser, divData),
            actions = (fields["actions"] as? JsonObject)?.toMap(),
            divDataTag = fields["divDataTag"]?.takeUnless { it is JsonNull }?.jsonPrimitive?.contentOrNull,
            animations = (fields["animations"] as? JsonObject)?.let { parseAnimations(json, it) },
        )
    }

    /**
     * Without an Animation parser registered the animations are left out.
     */
    private fun parseAnimations(json: Json, fields: JsonObject): DivkitContent.Animations? {
        val parser = json.serializersModule.getContextual(Animation::class) ?: return null
        // onShow and onRefresh are decoded separately; a missing or null one becomes null without
        // affecting the other.
        fun animation(name: String) = fields[name]?.takeUnless { it is JsonNull }?.let { json.decodeFromJsonElement(parser, it) }
        return DivkitContent.Animations(onShow = animation("onShow"), onRefresh = animation("onRefresh"))
    }
}

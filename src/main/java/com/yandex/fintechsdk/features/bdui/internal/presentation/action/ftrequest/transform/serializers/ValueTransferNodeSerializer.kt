/*
 * Maps the three kinds of value transfer node to and from one flat JSON object that carries the
 * kind in a "type" field beside the node's own fields. Reading strips "type", picks the node's own
 * serializer by that value and decodes the rest. Writing encodes the node with its serializer and
 * adds "type" back. isTransferNode lets a caller test an object before passing it to fromJson, and
 * both fromJson and toJson take the caller's JSON decoder or encoder.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.TemplateNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.ValueTransferNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.VariableNode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A transfer node is a JSON object whose "type" is "variable", "oauth" or "gen_uuid"; the other
 * fields are the node's own.
 */
internal object ValueTransferNodeSerializer : KSerializer<ValueTransferNode> {

    private const val TYPE = "type"
    private const val VARIABLE = "variable"
    private const val OAUTH = "oauth"
    private const val GEN_UUID = "gen_uuid"

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ValueTransferNode")

    override fun deserialize(decoder: Decoder): ValueTransferNode {
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("ValueTransferNode is read from JSON only")
        return fromJson(jsonDecoder.decodeJsonElement().jsonObject, jsonDecoder)
    }

    override fun serialize(encoder: Encoder, value: ValueTransferNode) {
        val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("ValueTransferNode is written to JSON only")
        jsonEncoder.encodeJsonElement(toJson(value, jsonEncoder))
    }

    /**
     * True only when "type" is a JSON string equal to one of the three kinds. A missing key, an
     * object or array, or a number, boolean or JSON null gives false, because takeIf turns
     * non-strings into null and null is not in the set.
     */
    fun isTransferNode(element: JsonObject): Boolean =
        (element[TYPE] as? JsonPrimitive)?.takeIf { it.isString }?.content in setOf(VARIABLE, OAUTH, GEN_UUID)

    fun fromJson(element: JsonObject, decoder: JsonDecoder): ValueTransferNode {
        // Removes "type" so the node serializer sees only its own fields. For example,
        // {"type":"oauth","a":1} becomes {"a":1} before decoding.
        val fields = JsonObject(element - TYPE)
        // A missing "type" gives null and falls to the else branch. An object or array under
        // "type" makes jsonPrimitive throw an IllegalArgumentException rather than a
        // SerializationException. A JSON null gives the content "null", which also reaches else.
        return when (val type = element[TYPE]?.jsonPrimitive?.content) {
            // Decoding uses the decoder's own Json instance, so its configuration and serializers
            // module also apply to the node's fields.
            VARIABLE -> decoder.json.decodeFromJsonElement(VariableNode.serializer(), fields)
            OAUTH -> decoder.json.decodeFromJsonElement(TemplateNode.Oauth.serializer(), fields)
            GEN_UUID -> decoder.json.decodeFromJsonElement(TemplateNode.GenUuid.serializer(), fields)
            else -> throw SerializationException("Unknown value transfer node type: $type")
        }
    }

    fun toJson(node: ValueTransferNode, encoder: JsonEncoder): JsonElement {
        // The when has no else branch and is used as an expression, so a new ValueTransferNode
        // subtype will not compile here until it gets its own branch.
        val (type, fields) = when (node) {
            is VariableNode -> VARIABLE to encoder.json.encodeToJsonElement(VariableNode.serializer(), node)
            is TemplateNode.Oauth -> OAUTH to encoder.json.encodeToJsonElement(TemplateNode.Oauth.serializer(), node)
            is TemplateNode.GenUuid -> GEN_UUID to encoder.json.encodeToJsonElement(TemplateNode.GenUuid.serializer(), node)
        }
        // fields.jsonObject throws unless the node encodes to a JSON object. The added pair wins
        // in map plus, so it replaces any "type" field that the node itself wrote.
        return JsonObject(fields.jsonObject + (TYPE to JsonPrimitive(type)))
    }
}

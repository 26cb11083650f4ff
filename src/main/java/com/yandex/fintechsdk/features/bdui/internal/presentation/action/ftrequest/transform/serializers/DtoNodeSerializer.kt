/*
 * Converts both ways between JSON elements and DtoNode trees by recursion. Transfer-node objects
 * go to ValueTransferNodeSerializer, and the Json decoder or encoder is passed down to it.
 * deserialize and serialize only unwrap the Json-specific decoder or encoder and call fromJson or
 * toJson, so this serializer works with the Json format alone.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.DtoNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.TemplateNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.ValueTransferNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.VariableNode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads a DTO tree from JSON: null is [DtoNode.Empty], an object whose "type" names a transfer node
 * ("variable", "oauth", "gen_uuid") is that node, any other object a [DtoNode.Map], an array a
 * [DtoNode.Array] and a primitive a [DtoNode.Value].
 */
internal object DtoNodeSerializer : KSerializer<DtoNode> {

    /**
     * The descriptor declares no elements; the node's real shape comes from the JSON tree, which
     * is why only Json decoders and encoders are accepted.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DtoNode")

    override fun deserialize(decoder: Decoder): DtoNode {
        // Any non-JSON decoder fails with SerializationException before anything is read.
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("DtoNode is read from JSON only")
        return fromJson(jsonDecoder.decodeJsonElement(), jsonDecoder)
    }

    override fun serialize(encoder: Encoder, value: DtoNode) {
        val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("DtoNode is written to JSON only")
        jsonEncoder.encodeJsonElement(toJson(value, jsonEncoder))
    }

    /**
     * JsonNull is matched first because it is itself a JsonPrimitive; otherwise it would become a
     * Value instead of Empty.
     */
    fun fromJson(element: JsonElement, decoder: JsonDecoder): DtoNode = when (element) {
        JsonNull -> DtoNode.Empty
        is JsonPrimitive -> DtoNode.Value(element)
        is JsonArray -> DtoNode.Array(element.map { fromJson(it, decoder) })
        is JsonObject -> if (ValueTransferNodeSerializer.isTransferNode(element)) {
            // The transfer-node check comes before the Map branch, so an object whose "type" marks
            // it as a transfer node becomes that node and is never read as a Map.
            ValueTransferNodeSerializer.fromJson(element, decoder)
        } else {
            // Keys keep their JSON order, since mapValues builds a LinkedHashMap.
            DtoNode.Map(element.mapValues { (_, child) -> fromJson(child, decoder) })
        }
    }

    /**
     * Mirrors fromJson: Empty writes JsonNull, a Value writes back its stored primitive unchanged,
     * and arrays and maps recurse child by child.
     */
    fun toJson(node: DtoNode, encoder: JsonEncoder): JsonElement = when (node) {
        DtoNode.Empty -> JsonNull
        is DtoNode.Value -> node.value
        is DtoNode.Array -> JsonArray(node.value.map { toJson(it, encoder) })
        is DtoNode.Map -> JsonObject(node.value.mapValues { (_, child) -> toJson(child, encoder) })
        is ValueTransferNode -> ValueTransferNodeSerializer.toJson(node, encoder)
    }
}

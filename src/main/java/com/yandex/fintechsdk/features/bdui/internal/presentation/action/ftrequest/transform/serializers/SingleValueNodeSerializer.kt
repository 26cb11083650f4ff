/*
 * Reads and writes a single value node by going through the general DtoNodeSerializer as a JSON
 * element, then narrowing the result to SingleValueNode. Both directions work only with the JSON
 * format, because the decoder and the encoder are cast to their JSON forms first.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.DtoNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.SingleValueNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.ValueTransferNode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * A single value is null ([DtoNode.Empty]), a primitive ([DtoNode.Value]) or a transfer node; a
 * map or an array is no single value.
 */
internal object SingleValueNodeSerializer : KSerializer<SingleValueNode> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SingleValueNode")

    override fun deserialize(decoder: Decoder): SingleValueNode {
        // Any decoder that is not a JsonDecoder is refused with a SerializationException before
        // anything is read.
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("SingleValueNode is read from JSON only")
        // The general node reader parses the element first. A result that is not a
        // SingleValueNode, such as a map or an array node, ends in the exception below.
        return DtoNodeSerializer.fromJson(jsonDecoder.decodeJsonElement(), jsonDecoder) as? SingleValueNode
            ?: throw SerializationException("A map or an array is not a single value")
    }

    override fun serialize(encoder: Encoder, value: SingleValueNode) {
        val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("SingleValueNode is written to JSON only")
        // The value is handed to the general node writer as a DtoNode, and the JSON element it
        // returns is written as is.
        jsonEncoder.encodeJsonElement(DtoNodeSerializer.toJson(value as DtoNode, jsonEncoder))
    }
}

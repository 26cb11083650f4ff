package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers.DtoNodeSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Base class for all nodes used in DTO data structure
 */
@Serializable(with = DtoNodeSerializer::class)
sealed class DtoNode {

    /**
     * Empty on purpose. It gives extensions a DtoNode.x receiver, and the serialization plugin
     * puts serializer() here, returning DtoNodeSerializer for every subclass.
     */
    companion object;

    /**
     * Constant json value
     */
    data class Value(val value: JsonElement) : DtoNode(), SingleValueNode

    /**
     * Node without a value
     */
    data object Empty : DtoNode(), SingleValueNode

    /**
     * json array with DTO nodes
     */
    data class Array(val value: List<DtoNode>) : DtoNode()

    /**
     * json dictionary with DTO nodes
     */
    data class Map(val value: kotlin.collections.Map<String, DtoNode>) : DtoNode()

}

package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers.ValueTransferNodeSerializer
import kotlinx.serialization.Serializable

/**
 * Root class for all nodes that have single final value
 */
@Serializable(with = ValueTransferNodeSerializer::class)
sealed class ValueTransferNode : DtoNode(), SingleValueNode {

    /**
     * Empty on purpose, so extensions can be called as ValueTransferNode.x.
     */
    companion object;

}

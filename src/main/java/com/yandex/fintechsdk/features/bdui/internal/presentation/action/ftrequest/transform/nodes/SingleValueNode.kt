package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers.SingleValueNodeSerializer
import kotlinx.serialization.Serializable

/**
 * Common interface for nodes that hold a single value
 */
@Serializable(with = SingleValueNodeSerializer::class)
sealed interface SingleValueNode {

    /**
     * Empty on purpose, so extensions can be called as SingleValueNode.x.
     */
    companion object;

}

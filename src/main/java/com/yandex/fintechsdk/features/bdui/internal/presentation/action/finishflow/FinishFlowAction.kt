package com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * Ends the flow with [status]; [enrichLinkParams] name the Flex variables whose values go with it
 * as URL parameters.
 */
@Serializable
internal data class FinishFlowAction(
    val status: String,
    val params: Map<String, String> = emptyMap(),
    val enrichLinkParams: List<EnrichLinkParam>? = null,
) : BduiAction

/*
 * Handles finish-flow actions by reporting their params and status to the actions delegate along
 * with URL parameters filled from Flex variables, ignoring other action types. Variables without a
 * value are dropped, and when nothing resolves the delegate receives an empty map rather than
 * null.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate

internal class FinishFlowActionHandler(
    private val actionsDelegate: BduiActionsDelegate,
    private val flexAdapter: FlexAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        val finishFlowAction = action as? FinishFlowAction ?: return
        val enrichParams = buildEnrichParams(finishFlowAction.enrichLinkParams)

        actionsDelegate.reportStatus(
            params = finishFlowAction.params,
            status = finishFlowAction.status,
            enrichedUrlParams = enrichParams ?: emptyMap(),
        )
    }

    // Maps URL parameter names to the current Flex variable values; null when nothing resolves.
    private fun buildEnrichParams(enrichLinkParams: List<EnrichLinkParam>?): Map<String, String>? {
        if (enrichLinkParams.isNullOrEmpty()) return null
        // Without a Flex adapter no variable can be read, so enrichment is skipped entirely.
        val flex = flexAdapter ?: return null
        val result = enrichLinkParams
            .mapNotNull { param ->
                val value = flex.getVariable(param.variableName) ?: return@mapNotNull null
                // If two entries share a URL parameter name, toMap keeps the later one's value.
                param.urlParameterName to value
            }
            .toMap()
        return result.ifEmpty { null }
    }
}

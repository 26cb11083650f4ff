/*
 * Turns a DivKit action into an analytics event by reading an event name and an optional parameter
 * map from the action payload and reporting them.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget.action

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.analytics.api.event.Event
import com.yandex.fintechsdk.core.divkit.api.action.DivAction
import com.yandex.fintechsdk.core.divkit.api.action.DivActionExecutor
import com.yandex.fintechsdk.core.divkit.api.action.DivActionHandler
import com.yandex.fintechsdk.core.divkit.api.action.DivExpressionResolver

internal class SendDivKitAnalyticsActionHandler(
    private val analytics: Analytics,
) : DivActionHandler {

    private val category = "analytics"

    override fun handleAction(
        actionExecutor: DivActionExecutor,
        divAction: DivAction,
        expressionResolver: DivExpressionResolver
    ) {
        // If the payload has no string event name, the action is ignored and nothing is reported.
        val eventType = divAction.payload[Keys.EVENT_NAME] as? String ?: return
        
        // Keys and values are converted with toString(), so a null value becomes "null". A missing
        // or non-map params entry yields an empty map.
        val params = (divAction.payload[Keys.PARAMS] as? Map<*, *>)
            ?.mapKeys { it.key.toString() }
            ?.mapValues { it.value.toString() }

        analytics.reportEvent(
            Event(eventType, params ?: emptyMap())
        )
    }

    companion object {
        object Keys {
            const val EVENT_NAME = "event_name"
            const val PARAMS = "params"
        }
    }

}

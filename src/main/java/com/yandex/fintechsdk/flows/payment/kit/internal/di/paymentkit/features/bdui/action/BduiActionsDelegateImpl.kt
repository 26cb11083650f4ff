/*
 * Implements the BDUI actions delegate for the payment kit. reportEvent routes each event
 * according to the scenario. reportStatus and reportResult map the status string through
 * FinishFlowStatus.fromName and pass it to the finisher, and onFinish publishes whatever result
 * the finisher holds. Params go through toStringParams first, so null values never reach the host
 * or the finisher.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitFlowExternalEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.finish.PaymentKitActivityFinisher
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.DeeplinkFlowEventEmitter
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.TransportCardsFlowExternalEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus
import com.yandex.fintechsdk.flows.payment.kit.internal.model.PaymentKitResult
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Carries what a document reports out of the flow: events go to the host (the transport-card flow
 * in that scenario, the deeplink flow otherwise), statuses and results go to the activity finisher.
 */
internal class BduiActionsDelegateImpl(
    private val coroutineScope: CoroutineScope,
    private val deeplinkFlowEventEmitter: DeeplinkFlowEventEmitter,
    private val activityFinisher: PaymentKitActivityFinisher,
    private val scenario: Scenario,
    private val transportCardsEventFlow: MutableSharedFlow<TransportCardsFlowExternalEvent>,
) : BduiActionsDelegate() {

    override fun reportEvent(eventName: String, params: Map<String, Any?>) {
        val stringParams = params.toStringParams()
        if (scenario is Scenario.TransportCards) {
            // emit is a suspend call and reportEvent is not, so it runs in a launched coroutine
            // and reaches the flow after this method returns.
            coroutineScope.launch {
                transportCardsEventFlow.emit(TransportCardsFlowExternalEvent(eventName, stringParams))
            }
        } else {
            deeplinkFlowEventEmitter(PaymentKitFlowExternalEvent(eventName, stringParams))
        }
    }

    override fun reportStatus(
        params: Map<String, Any?>,
        status: String,
        enrichedUrlParams: Map<String, Any?>,
    ) {
        // With Map plus, enrichedUrlParams wins on a clashing key. For example, params {a: 1} with
        // enriched {a: 2} gives a = "2".
        activityFinisher.finish(
            status = FinishFlowStatus.fromName(status),
            params = (params + enrichedUrlParams).toStringParams(),
        )
    }

    override fun reportResult(result: String, description: String?, reasonCode: String?) {
        val params = buildMap {
            description?.let { put(KEY_DESCRIPTION, it) }
            reasonCode?.let { put(KEY_REASON_CODE, it) }
        }
        // An empty map becomes null params. For example, only reasonCode "X" gives {reason_code:
        // X}, and neither value gives null.
        activityFinisher.publish(
            PaymentKitResult(
                status = FinishFlowStatus.fromName(result),
                params = params.ifEmpty { null },
            )
        )
    }

    override fun onFinish(onFail: (() -> Unit)?, onSuccess: (() -> Unit)?) {
        // Publishes the finisher's current result before running onSuccess.
        activityFinisher.publish(activityFinisher.getResult())
        onSuccess?.invoke()
    }

    /**
     * Drops null values and converts the rest to strings, so {n: 5, x: null} becomes {n: "5"}.
     */
    private fun Map<String, Any?>.toStringParams(): Map<String, String> =
        mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()

    private companion object {
        const val KEY_DESCRIPTION = "description"
        const val KEY_REASON_CODE = "reason_code"
    }
}

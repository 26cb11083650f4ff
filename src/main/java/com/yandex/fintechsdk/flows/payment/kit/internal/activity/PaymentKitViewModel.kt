/*
 * Reports analytics events for the payment-kit flow and shuts down the telemetry tracer when the
 * view model is cleared. Each log method reports one event, and logFinish also reports a failed
 * finish as a runtime error.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import androidx.lifecycle.ViewModel
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.NfcShowDialog
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.PaymentKitFlowEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario

internal class PaymentKitViewModel(
    private val analytics: Analytics,
    private val openTelemetryTracer: OpenTelemetryTracer,
) : ViewModel() {

    /**
     * Matches the label of the graph destination that NavigationSetupHelper starts at.
     */
    val startDestination: String get() = "splash"

    fun logApiMethodCall(scenario: Scenario) {
        analytics.reportEvent(PaymentKitFlowEvent.ApiMethodCall(scenario))
    }

    fun logFinish(scenario: Scenario, status: FinishFlowStatus) {
        val event = PaymentKitFlowEvent.Finish(scenario, status)
        analytics.reportEvent(event)

        // Only FAIL adds the runtime-error report; any other status sends the finish event alone.
        if (status == FinishFlowStatus.FAIL) {
            analytics.reportRuntimeError(event)
        }
    }

    fun logForceDismiss() {
        analytics.reportEvent(PaymentKitFlowEvent.ForceDismiss())
    }

    fun logNfcShowDialog() {
        analytics.reportEvent(NfcShowDialog)
    }

    override fun onCleared() {
        // Runs before super.onCleared, when the view model leaves its owner for good rather than
        // on a configuration change.
        openTelemetryTracer.destroy()
        super.onCleared()
    }
}

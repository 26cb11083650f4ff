/*
 * Holds the flow-level analytics events. Each class is an Event with a fixed name, and every class
 * except ForceDismiss carries a scenario parameter taken from Scenario.name.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario

/**
 * Events of one flow run; each names the scenario it belongs to.
 */
internal class PaymentKitFlowEvent {

    class ApiMethodCall(scenario: Scenario) : Event(
        name = "payment_kit_api_method_call",
        params = mapOf("scenario" to scenario.name),
    )

    class Start(scenario: Scenario) : Event(
        name = "payment_kit_flow_start",
        params = mapOf("scenario" to scenario.name),
    )

    /**
     * The status is sent as its enum name in lower case.
     */
    class Finish(scenario: Scenario, status: FinishFlowStatus) : Event(
        name = "payment_kit_flow_finish",
        params = mapOf(
            "scenario" to scenario.name,
            "status" to status.name.lowercase(),
        ),
    )

    /**
     * Has no parameters, so it does not name the scenario.
     */
    class ForceDismiss : Event(name = "payment_kit_force_dismiss")
}

/*
 * Functional interface letting a lambda receive PaymentKitFlowExternalEvent values, invoked with
 * plain call syntax.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitFlowExternalEvent

internal fun interface DeeplinkFlowEventEmitter {
    operator fun invoke(event: PaymentKitFlowExternalEvent)
}

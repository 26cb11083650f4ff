/*
 * Closed set of events a payment flow can emit: start, success, cancel, binding, Google Pay and
 * selection steps as payload-free objects, plus failures and loading completion that carry data.
 */
package com.yandex.payment.sdk

import com.yandex.payment.sdk.core.data.PaymentKitError

internal sealed interface PaymentFlowEvent {

    object Start : PaymentFlowEvent

    object Success : PaymentFlowEvent

    object Cancel : PaymentFlowEvent

    /**
     * Holds the error privately, so nothing outside this class can read it back from the event.
     */
    class Error(private val error: PaymentKitError) : PaymentFlowEvent

    object BindStart : PaymentFlowEvent

    object OpenGooglePay : PaymentFlowEvent

    object BindSuccess : PaymentFlowEvent

    object SelectSuccess : PaymentFlowEvent

    /**
     * The result is nullable and private, like the error above.
     */
    class LoadingFinish(private val result: FinishPaymentResult?) : PaymentFlowEvent
}

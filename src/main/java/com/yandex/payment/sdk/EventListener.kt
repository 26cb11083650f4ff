/*
 * Thin factories that each return one PaymentFlowEvent case; the object cases come back as their
 * shared singletons, while the error and loading-finish factories wrap their argument in a new
 * instance.
 */
package com.yandex.payment.sdk

import com.yandex.payment.sdk.core.data.PaymentKitError

internal fun startEvent() = PaymentFlowEvent.Start

internal fun successEvent(): PaymentFlowEvent.Success {
    return PaymentFlowEvent.Success
}

internal fun cancelEvent() = PaymentFlowEvent.Cancel

internal fun bindStartEvent() = PaymentFlowEvent.BindStart

internal fun openGooglePayEvent() = PaymentFlowEvent.OpenGooglePay

internal fun bindSuccessEvent() = PaymentFlowEvent.BindSuccess

internal fun selectSuccessEvent(): PaymentFlowEvent.SelectSuccess {
    return PaymentFlowEvent.SelectSuccess
}

/**
 * The result may be null, and it is stored as given in the event.
 */
internal fun loadingFinishEvent(result: FinishPaymentResult?): PaymentFlowEvent.LoadingFinish {
    return PaymentFlowEvent.LoadingFinish(result)
}

internal fun errorEvent(error: PaymentKitError): PaymentFlowEvent.Error {
    return PaymentFlowEvent.Error(error)
}

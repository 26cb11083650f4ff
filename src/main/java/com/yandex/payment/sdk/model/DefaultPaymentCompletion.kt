package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result

/**
 * Hands a payment's result to completion once the payment ends, dropping the callbacks the
 * payment's screen set on the holder first.
 */
internal class DefaultPaymentCompletion(
    private val completion: Result<PaymentPollingResult, PaymentKitError>,
    private val paymentCallbacksHolder: PaymentCallbacksHolder
) : Result<PaymentPollingResult, PaymentKitError> {

    override fun onSuccess(value: PaymentPollingResult) {
        paymentCallbacksHolder.setCallbacks(null)
        completion.onSuccess(value)
    }

    override fun onFailure(error: PaymentKitError) {
        paymentCallbacksHolder.setCallbacks(null)
        completion.onFailure(error)
    }
}

/*
 * Declares the card payment step. payByCard takes a payment method, an optional confirmation
 * string and a threeDSInfo callback that receives a PaymentApi, then reports a polling result or
 * PaymentKitError through result.
 */
package com.yandex.payment.sdk.core

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result

internal interface PayByCardCoordinator {
    fun payByCard(paymentMethod: PaymentMethod, threeDSInfo: (PaymentApi) -> Unit, confirmation: String?, result: Result<PaymentPollingResult, PaymentKitError>)
}

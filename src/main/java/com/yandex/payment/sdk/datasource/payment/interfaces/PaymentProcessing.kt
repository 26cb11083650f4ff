/*
 * Receives the outcome of payment polling through one callback, as either a polling result or a
 * payment kit error.
 */
package com.yandex.payment.sdk.datasource.payment.interfaces

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result

internal interface PaymentProcessing {
    fun onResult(result: Result<PaymentPollingResult, PaymentKitError>)
}

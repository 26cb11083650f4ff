/*
 * Declares the SBP payment steps: starting a payment by an optional id, checking status by an
 * optional slot id, each reporting a polling result or PaymentKitError, and opening the SBP app.
 */
package com.yandex.payment.sdk.core

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result

internal interface SbpPayCoordinator {
    fun checkSbpStatus(slotId: String?, result: Result<PaymentPollingResult, PaymentKitError>)

    fun startSbpPayment(paymentId: String?, result: Result<PaymentPollingResult, PaymentKitError>)

    fun openSbpApp()
}

/*
 * Maps a payment check response to the next polling step, either directly as a Result or as a
 * promise of a polling result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise

internal interface CheckPaymentPollingHandler {
    fun handle(response: CheckPaymentResponse): Result<PollingStep>
    fun handleAsync(response: CheckPaymentResponse): XPromise<PaymentPollingResult>
}

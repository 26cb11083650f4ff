/*
 * Maps a mobile payment check response to the next polling step, either directly as a Result or as
 * a promise of a PaymentPollingResult.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise

internal interface CheckMobilePaymentPollingHandler {
    fun handle(response: CheckMobilePaymentResponse): Result<PollingStep>
    fun handleAsync(response: CheckMobilePaymentResponse): XPromise<PaymentPollingResult>
}

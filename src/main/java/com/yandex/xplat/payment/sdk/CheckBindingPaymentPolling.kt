/*
 * Maps one binding-payment status response to the next polling step or to a failure.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result

internal interface CheckBindingPaymentPolling {
    fun handle(response: CheckBindingPaymentResponse): Result<PollingStep>
}

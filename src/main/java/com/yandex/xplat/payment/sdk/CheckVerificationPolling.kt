/*
 * Maps one verification status reply to the next polling step.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result

internal interface CheckVerificationPolling {
    fun poll(response: CheckVerificationResponse): Result<PollingStep>
}

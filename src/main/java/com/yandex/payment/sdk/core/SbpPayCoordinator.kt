package com.yandex.payment.sdk.core

import com.yandex.payment.sdk.core.utils.Result

internal interface SbpPayCoordinator {
    /**
     * Ids may be null, and outcomes are delivered through result rather than returned.
     */
    fun checkSbpStatus(slotId: String?, result: Result)

    fun startSbpPayment(paymentId: String?, result: Result)

    fun openSbpApp()
}

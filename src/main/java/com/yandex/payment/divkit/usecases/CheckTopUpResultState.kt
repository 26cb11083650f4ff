/*
 * Result of the top-up check: either continue the payment, or top up by the given sum first.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.common.select.SumToTopUp

internal sealed class CheckTopUpResultState {
    object ContinuePayment : CheckTopUpResultState()
    class TopUp(val sumToTopUp: SumToTopUp) : CheckTopUpResultState()
}

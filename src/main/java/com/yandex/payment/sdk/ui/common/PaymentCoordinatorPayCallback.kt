/*
 * A single shared callback over a payment API whose invocation does nothing.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.sdk.core.PaymentApi

internal object PaymentCoordinatorPayCallback : (PaymentApi) -> Unit {
    override fun invoke(paymentApi: PaymentApi) {
        // Do nothing.
    }
}

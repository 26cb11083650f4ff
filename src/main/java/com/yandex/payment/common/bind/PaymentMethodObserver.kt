/*
 * Listener that receives a payment method through onPaymentMethodChanged.
 */
package com.yandex.payment.common.bind

import com.yandex.payment.sdk.core.data.PaymentMethod

interface PaymentMethodObserver {
    fun onPaymentMethodChanged(method: PaymentMethod)
}

/*
 * Lets a component be handed the PaymentCallbacks to use.
 */
package com.yandex.payment.common.interfaces

import com.yandex.payment.sdk.core.data.PaymentCallbacks

interface IPaymentCallbacksHolder {

    fun setPaymentCallbacks(callbacks: PaymentCallbacks)
}

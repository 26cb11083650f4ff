/*
 * Defines a CVV input that is set up with a card payment system and a payment API, and reports
 * readiness through a Boolean callback.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.CardPaymentSystem

interface DkCvvInput {

    fun setCardPaymentSystem(cardPaymentSystem: CardPaymentSystem)

    fun setOnReadyListener(listener: (Boolean) -> Unit)

    fun hide()

    fun hideError()

    fun clear()

    fun reset()

    fun requestFocus()

    fun setEnabled(isEnabled: Boolean)

    fun setPaymentApi(paymentApi: PaymentApi)
}

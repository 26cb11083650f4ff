/*
 * Models the payment method the user picked, either an existing PaymentMethod or a newly entered
 * card. fromNewCard builds the card's PaymentMethod under a fresh id from newCardPaymentMethodId()
 * and keeps the NewCard beside it.
 */
package com.yandex.payment.sdk.core.data

import com.yandex.payment.sdk.core.utils.toPaymentMethod
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.createPaymentMethod

internal sealed interface SelectedMethod {
    val method: PaymentMethod
    /**
     * True only for FromNewCard, including one whose card is null.
     */
    val isNewCard: Boolean get() = this is FromNewCard

    data class FromMethod(override val method: PaymentMethod) : SelectedMethod

    data class FromNewCard(
        override val method: PaymentMethod,
        val card: NewCard? = null
    ) : SelectedMethod

    companion object {
        fun fromNewCard(card: NewCard): SelectedMethod {
            val paymentMethod = createPaymentMethod(newCardPaymentMethodId(), card).toPaymentMethod()
            return FromNewCard(paymentMethod, card)
        }
    }
}

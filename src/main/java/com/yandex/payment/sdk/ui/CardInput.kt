/*
 * Contract for a card entry widget that reports its progress through four states, from typing the
 * number to valid details, and pushes the masked number and payment system to optional listeners.
 */
package com.yandex.payment.sdk.ui

import com.yandex.payment.sdk.core.data.CardPaymentSystem

internal interface CardInput {
    enum class State { CARD_NUMBER, CARD_NUMBER_VALID, CARD_DETAILS, CARD_DETAILS_VALID }

    fun showCardError()

    fun setOnStateChangeListener(listener: ((State) -> Unit)?)

    fun setMaskedCardNumberListener(listener: ((String) -> Unit)?)

    fun setCardPaymentSystemListener(listener: ((CardPaymentSystem) -> Unit)?)

    /**
     * Empty default body, so implementers need not override it.
     */
    fun setCardForbiddenState() {}

    val mode: CardInputMode
    fun setNfcCardAndDate(card: String, date: String) {}
    fun requestCardFocus()
    fun clearInput()
}

/*
 * Extends the card input mediator for paying with a new card. It keeps the button disabled on the
 * number and details steps until a card id is set or the mediator is frozen. Payment runs through
 * an injected processing object, so setPaymentProcessing must be called before process.
 */
package com.yandex.payment.sdk.datasource.payment

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.datasource.bind.CardInputMediator
import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardButtonTitle
import com.yandex.payment.sdk.datasource.payment.interfaces.PaymentProcessing
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal abstract class NewCardPaymentMediator(
    eventReporter: ExtendedEventReporter
) : CardInputMediator(eventReporter) {
    private var cardId: String? = null
    private var frozen = false

    private var paymentProcessing: PaymentProcessing? = null

    private fun isCardNumberState(state: CardInput.State): Boolean {
        // True only when not frozen, no card id is set and the input is on a number step; for
        // example, CARD_NUMBER_VALID with cardId null gives true.
        return !frozen && cardId == null && when (state) {
            CardInput.State.CARD_NUMBER,
            CardInput.State.CARD_NUMBER_VALID -> true
            else -> false
        }
    }

    private fun isCardDetailsState(state: CardInput.State): Boolean {
        return !frozen && cardId == null && when (state) {
            CardInput.State.CARD_DETAILS,
            CardInput.State.CARD_DETAILS_VALID ->
                true
            else -> false
        }
    }

    override fun process() {
        // Loading is shown first; if no processing object was set, nothing else follows.
        showLoading()
        paymentProcessing?.onResult(object : Result<PaymentPollingResult, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                showError(error)
            }

            override fun onSuccess(value: PaymentPollingResult) {
                showPaySuccess(value)
            }
        })
    }

    override fun buttonStateFor(state: CardInput.State): CardActionButton.State {
        return when {
            // Once a card id is set or the mediator is frozen, both checks fail and every state
            // falls through to the parent.
            isCardNumberState(state) ->
                CardActionButton.State.Disabled(CardButtonTitle.ShowNext)
            isCardDetailsState(state) ->
                CardActionButton.State.Disabled(CardButtonTitle.ShowProcess)
            else ->
                super.buttonStateFor(state)
        }
    }

    fun setCardId(newCardId: String?) {
        // Refreshes the button only on a real change, so repeating the same id does not re-render
        // it.
        if (newCardId != cardId) {
            cardId = newCardId
            updateButton()
        }
    }

    fun setPaymentProcessing(payment: PaymentProcessing) {
        paymentProcessing = payment
    }

    /**
     * Does not refresh the button; the new value applies on the next buttonStateFor call.
     */
    fun setFrozen(value: Boolean) {
        frozen = value
    }
}

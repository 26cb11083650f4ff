/*
 * Stands in for a CardInput while a real CardInputView is absent or being replaced. Each call goes
 * to whichever view is attached and is dropped when none is. The three listeners are stored here
 * so that attachView can move them from the old view to the new one. A listener set while no view
 * is attached takes effect once a view attaches.
 */
package com.yandex.payment.sdk.datasource.bind

import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.payment.sdk.ui.CardInputMode
import com.yandex.payment.sdk.ui.CardInputView

internal class CardInputBridge(override val mode: CardInputMode) : CardInput {

    /**
     * Only attachView can change this, which keeps the listener hand-over in one place.
     */
    var cardInputView: CardInputView? = null
        private set

    private var onStateChangeListener: ((CardInput.State) -> Unit)? = null
    private var maskedCardNumberListener: ((String) -> Unit)? = null
    private var cardPaymentSystemListener: ((CardPaymentSystem) -> Unit)? = null

    override fun requestCardFocus() {
        cardInputView?.requestCardFocus()
    }

    override fun showCardError() {
        cardInputView?.showCardError()
    }

    fun attachView(view: CardInputView?) {
        // Clears the old view's listeners first, so a replaced view stops reporting to the
        // mediator.
        cardInputView?.apply {
            setOnStateChangeListener(null)
            setMaskedCardNumberListener(null)
            setCardPaymentSystemListener(null)
        }

        // Passing null only detaches: the old view is cleared and no new one receives listeners.
        view?.apply {
            setOnStateChangeListener(onStateChangeListener)
            setMaskedCardNumberListener(maskedCardNumberListener)
            setCardPaymentSystemListener(cardPaymentSystemListener)
        }

        cardInputView = view
    }

    override fun setCardForbiddenState() {
        cardInputView?.setCardForbiddenState()
    }

    override fun setOnStateChangeListener(listener: ((CardInput.State) -> Unit)?) {
        onStateChangeListener = listener

        cardInputView?.setOnStateChangeListener(listener)
    }

    override fun setMaskedCardNumberListener(listener: ((String) -> Unit)?) {
        maskedCardNumberListener = listener
        cardInputView?.setMaskedCardNumberListener(listener)
    }

    override fun setCardPaymentSystemListener(listener: ((CardPaymentSystem) -> Unit)?) {
        cardPaymentSystemListener = listener
        cardInputView?.setCardPaymentSystemListener(listener)
    }

    override fun clearInput() {
        cardInputView?.clearInput()
    }
}

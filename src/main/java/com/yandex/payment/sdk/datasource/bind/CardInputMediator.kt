/*
 * Drives card entry. It keeps the card input, action button, 3ds view and screen given to bind,
 * tracks the latest input state and derives the button's state from it. Pressing the button either
 * requests card focus or, once details are valid, reports an analytics event and calls the
 * subclass's process. Subclasses show outcomes through showLoading, showError and the success
 * methods, and callbacks lets the payment layer show or hide the 3ds view. bind must run before
 * any button press.
 */
package com.yandex.payment.sdk.datasource.bind

import android.net.Uri

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardButtonTitle
import com.yandex.payment.sdk.datasource.bind.interfaces.CardScreen
import com.yandex.payment.sdk.datasource.bind.interfaces.WebView3ds
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.payment.sdk.ui.toScenario
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal abstract class CardInputMediator(private val eventReporter: ExtendedEventReporter) {

    private var cardInput: CardInput? = null
    private var actionButton: CardActionButton? = null
    private var web3dsView: WebView3ds? = null
    private var screen: CardScreen? = null

    /**
     * Starts at CARD_NUMBER, which matches the Disabled(ShowNext) button that bind installs.
     */
    private var state = CardInput.State.CARD_NUMBER

    /**
     * Only the 3ds and card-error calls act; the challenge calls are accepted and ignored. Before
     * bind, every call here does nothing because the views are null.
     */
    val callbacks = object : PaymentCallbacks {
        override fun hide3ds() {
            web3dsView?.setState(WebView3ds.State.Hidden)
        }

        override fun requestChallenge(challengeType: String) {
        }

        override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) {
        }

        override fun show3ds(url: Uri, trustedUrls: List<String>) {
            web3dsView?.setState(WebView3ds.State.ShownWithTrustedUrls(url, trustedUrls))
        }

        override fun showCardError() {
            cardInput?.showCardError()
        }

        override fun show3ds(url: Uri) {
            web3dsView?.setState(WebView3ds.State.Shown(url))
        }

        override fun hideChallenge() {
        }

    }

    open fun bind(cardInput: CardInput, button: CardActionButton, web3dsView: WebView3ds, screen: CardScreen) {
        this.cardInput = cardInput

        // From here on, each state change from the input updates state and re-derives the button.
        cardInput.setOnStateChangeListener(::onStateChanged)

        button.apply {
            setState(CardActionButton.State.Disabled(CardButtonTitle.ShowNext))
            setCallback(::onButtonClicked)
        }

        this.actionButton = button

        this.web3dsView = web3dsView

        screen.setState(CardScreen.State.Idle)
        this.screen = screen
    }

    private fun onStateChanged(newState: CardInput.State) {
        setState(newState)
    }

    private fun onButtonClicked() {
        performAction()
    }

    private fun setState(newState: CardInput.State) {
        state = newState
        updateButton()
    }

    private fun performAction() {
        val cardInputOrThrow = cardInput ?: throw IllegalStateException("Null card input")
        // Only the two valid states can act. buttonStateFor disables the button in CARD_NUMBER and
        // CARD_DETAILS, and a press in those states throws.
        when (state) {
            // Number valid: the press reports nextButtonClicked and requests card focus; process
            // is reached only after the details are valid.
            CardInput.State.CARD_NUMBER_VALID -> {
                eventReporter.reportEvent(
                    PaymentAnalytics.events.nextButtonClicked(cardInputOrThrow.mode.toScenario())
                )
                cardInputOrThrow.requestCardFocus()
            }

            CardInput.State.CARD_DETAILS_VALID -> {
                eventReporter.reportEvent(
                    PaymentAnalytics.events.processButtonClicked(cardInputOrThrow.mode.toScenario())
                )
                process()
            }

            else -> throw IllegalStateException("Illegal card input state")
        }
    }

    protected fun showError(error: PaymentKitError) {
        // Hides any open 3ds page when the operation ends in an error.
        web3dsView?.setState(WebView3ds.State.Hidden)
        screen?.setState(CardScreen.State.Error(error))
    }

    protected fun showLoading() {
        screen?.setState(CardScreen.State.Loading)
        // Gone rather than Disabled, so the button vanishes during the request and returns only
        // when a later input state change calls updateButton.
        actionButton?.setState(CardActionButton.State.Gone)
    }

    protected fun showBindSuccess(card: BoundCard) {
        web3dsView?.setState(WebView3ds.State.Hidden)
        screen?.setState(CardScreen.State.SuccessBind(card))
    }

    protected fun showPaySuccess(result: PaymentPollingResult) {
        web3dsView?.setState(WebView3ds.State.Hidden)
        screen?.setState(CardScreen.State.SuccessPay(result))
    }

    protected fun updateButton() {
        actionButton?.setState(buttonStateFor(state))
    }

    abstract fun process()

    /**
     * Open so subclasses can change titles or enablement; the when covers all four states, so for
     * example CARD_DETAILS gives Disabled(ShowProcess).
     */
    protected open fun buttonStateFor(state: CardInput.State): CardActionButton.State {
        return when (state) {
            CardInput.State.CARD_NUMBER_VALID -> CardActionButton.State.Enabled(CardButtonTitle.ShowNext)
            CardInput.State.CARD_DETAILS_VALID -> CardActionButton.State.Enabled(CardButtonTitle.ShowProcess)
            CardInput.State.CARD_NUMBER -> CardActionButton.State.Disabled(CardButtonTitle.ShowNext)
            CardInput.State.CARD_DETAILS -> CardActionButton.State.Disabled(CardButtonTitle.ShowProcess)
        }
    }


}

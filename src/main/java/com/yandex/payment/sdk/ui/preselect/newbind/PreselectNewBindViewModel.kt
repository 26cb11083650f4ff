/*
 * A view model for a screen where the user enters a new card, either to bind it or, when
 * startPaymentAfterSelect is set, to pick it for payment. initialize registers payment callbacks
 * that drive the web view state and card errors, and it must run before the LiveData fields hold
 * values. The on*Changed methods feed card input state, payment system, number and preselect
 * amounts into private fields, and updateButtonState turns those fields into a ButtonState.
 * onNextClicked then moves focus, hands a FromNewCard selection to action, or binds the card and
 * publishes Success, Error or Hide.
 */
package com.yandex.payment.sdk.ui.preselect.newbind

import android.net.Uri
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BankName
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.SelectedMethod
import com.yandex.payment.sdk.core.data.newCardId
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.model.data.PreselectButtonState
import com.yandex.payment.sdk.model.data.ResultScreenClosing
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

/**
 * startPaymentAfterSelect picks between the payment flow and the bind-only flow in every method
 * below; handler is only used to post the delayed hide.
 */
class PreselectNewBindViewModel(
    private val paymentApi: PaymentApi,
    private val paymentCallbacksHolder: PaymentCallbacksHolder,
    private val bindCardInputController: BindCardInputController,
    private val startPaymentAfterSelect: Boolean,
    private val handler: Handler,
    private val action: (SelectedMethod) -> Unit,
    private val resultScreenClosing: ResultScreenClosing,
) : ViewModel() {

    /**
     * Lets the view model reach the card input view: callbacks report card errors through it and
     * onNextClicked moves focus with it.
     */
    interface BindCardInputController {
        fun showCardError()
        fun requestCardFocus()
    }

    sealed class ButtonState {
        /**
         * text is a string resource id; total and subTotal are only filled for the pay title, from
         * preselectButtonState.
         */
        class Enabled(val text: Int, val total: Double? = null, val subTotal: Double? = null): ButtonState()
        class Disabled(val text: Int, val total: Double? = null, val subTotal: Double? = null): ButtonState()
        object Gone: ButtonState()
    }

    sealed class ScreenState {
        object Idle: ScreenState()
        object Loading: ScreenState()
        object Hide: ScreenState()
        /**
         * isPaying is true for outcomes of continuePaying and false for card binding outcomes.
         */
        class Error(val isPaying: Boolean, val error: PaymentKitError): ScreenState()
        class Success(val isPaying: Boolean): ScreenState()
    }

    sealed class WebViewState {
        object Hidden: WebViewState()
        class Shown(val url: String, val trustedUrls: List<String>): WebViewState()
    }

    /**
     * Set by onCardNumberChanged and passed as last4 when a Card method is built; it must be
     * non-null by the time details become valid in payment mode.
     */
    private var cardNumber: String? = null
    /**
     * Stays null until onPreselectStateChanged; while null, a valid card in payment mode gets an
     * enabled pay button with no amounts.
     */
    private var preselectButtonState: PreselectButtonState? = null

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> get() = _screenState

    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState> get() = _buttonState

    private val _webViewState = MutableLiveData<WebViewState>()
    val webViewState: LiveData<WebViewState> get() = _webViewState

    private var cardPaymentSystem: CardPaymentSystem = CardPaymentSystem.Unknown

    private var cardInputState: CardInput.State = CardInput.State.CARD_NUMBER
    /**
     * The last Card method published to PaymentKitObservable; it is compared to avoid publishing
     * again, and onNextClicked needs it in payment mode.
     */
    private var paymentMethod: PaymentMethod? = null

    fun initialize() {
        // Only the web view and card error callbacks change anything; the other overrides do
        // nothing.
        paymentCallbacksHolder.setCallbacks(object : PaymentCallbacks {
            override fun onFinished() {}
            override fun hideWebView() {
                _webViewState.value = WebViewState.Hidden
            }
            override fun onChallengeTypeReceived(challengeType: String) {}
            override fun onMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) {}
            override fun showWebView(url: Uri, trustedUrls: List<String>) {
                _webViewState.value = WebViewState.Shown(url.toString(), trustedUrls)
            }
            override fun onCardError() {
                bindCardInputController.showCardError()
            }
            override fun showWebView(url: Uri) {
                // The overload without trusted URLs sends an empty list to the two-argument
                // version.
                showWebView(url, listOf())
            }
        })

        // Starts idle with a disabled "next" button, which matches the CARD_NUMBER input state.
        _screenState.value = ScreenState.Idle
        _buttonState.value = ButtonState.Disabled(R.string.paymentsdk_bind_card_next_button)
    }

    /**
     * Does nothing unless in payment mode with valid card details. Otherwise it starts a payment
     * and then pays with NewCard; a failure at either step gives Error(true, error).
     */
    fun continuePaying(paymentToken: PaymentToken) {
        if (startPaymentAfterSelect && cardInputState == CardInput.State.CARD_DETAILS_VALID) {
            paymentApi.startPayment(paymentToken, null, false, object : Result<PaymentApi.Payment, PaymentKitError> {
                override fun onSuccess(value: PaymentApi.Payment) {
                    value.pay(PaymentMethod.NewCard, null, object : Result<PaymentPollingResult, PaymentKitError> {
                        override fun onSuccess(value: PaymentPollingResult) {
                            _screenState.value = ScreenState.Success(true)
                        }

                        override fun onFailure(error: PaymentKitError) {
                            _screenState.value = ScreenState.Error(true, error)
                        }
                    })
                }

                override fun onFailure(error: PaymentKitError) {
                    _screenState.value = ScreenState.Error(true, error)
                }
            })
        }
    }

    /**
     * Turns the input state into a button state. For example, CARD_NUMBER_VALID gives an enabled
     * "next" button, and CARD_DETAILS in bind mode gives a disabled bind button.
     */
    private fun updateButtonState() {
        when (cardInputState) {
            CardInput.State.CARD_NUMBER -> {
                _buttonState.value = ButtonState.Disabled(R.string.paymentsdk_bind_card_next_button)
            }
            CardInput.State.CARD_NUMBER_VALID -> {
                _buttonState.value = ButtonState.Enabled(R.string.paymentsdk_bind_card_next_button)
            }
            CardInput.State.CARD_DETAILS -> {
                // In payment mode the disabled pay button still shows any known amounts, so the
                // user sees the total before the details are complete.
                val newState = if (startPaymentAfterSelect) {
                    ButtonState.Disabled(
                        R.string.paymentsdk_pay_title,
                        preselectButtonState?.total,
                        preselectButtonState?.subTotal
                    )
                } else {
                    ButtonState.Disabled(R.string.paymentsdk_bind_card_button)
                }
                _buttonState.value = newState
            }
            CardInput.State.CARD_DETAILS_VALID -> {
                if (startPaymentAfterSelect) {
                    val preselectButtonState = preselectButtonState
                    val newState = if (preselectButtonState != null) {
                         // If preselectButtonState.active is false, the pay button stays disabled
                         // even with valid card details.
                         if (preselectButtonState.active) {
                            ButtonState.Enabled(
                                R.string.paymentsdk_pay_title,
                                preselectButtonState.total,
                                preselectButtonState.subTotal
                            )
                        } else {
                            ButtonState.Disabled(
                                R.string.paymentsdk_pay_title,
                                preselectButtonState.total,
                                preselectButtonState.subTotal
                            )
                        }
                    } else {
                        ButtonState.Enabled(R.string.paymentsdk_pay_title)
                    }
                    _buttonState.value = newState
                } else {
                    _buttonState.value = ButtonState.Enabled(R.string.paymentsdk_bind_card_button)
                }
            }
        }
    }

    /**
     * Only CARD_NUMBER_VALID and CARD_DETAILS_VALID are expected here, since updateButtonState
     * disables the button in the other states; any other state throws.
     */
    fun onNextClicked() {
        when (cardInputState) {
            CardInput.State.CARD_NUMBER_VALID -> {
                bindCardInputController.requestCardFocus()
            }
            CardInput.State.CARD_DETAILS_VALID -> {
                // The screen shows loading and the button is removed before the asynchronous
                // selection or binding starts.
                _screenState.value = ScreenState.Loading
                _buttonState.value = ButtonState.Gone

                if (startPaymentAfterSelect) {
                    // paymentMethod is only set in onCardInputStateChanged when
                    // PaymentKitObservable has active observers; without that this throws.
                    val paymentMethod = paymentMethod ?: error("Valid state without correct payment option")
                    action(SelectedMethod.FromNewCard(paymentMethod))
                } else {
                    paymentApi.newCardBinding().bind(object : Result<BoundCard, PaymentKitError> {
                        override fun onSuccess(value: BoundCard) {
                            // After a successful bind the screen hides at once if the success
                            // state is hidden; otherwise it shows Success(false) and hides 1500 ms
                            // later.
                            if (resultScreenClosing.isSuccessStateHidden()) {
                                _screenState.value = ScreenState.Hide
                                _webViewState.value = WebViewState.Hidden
                            } else {
                                _screenState.value = ScreenState.Success(false)
                                _webViewState.value = WebViewState.Hidden
                                scheduleScreenHide()
                            }
                        }

                        override fun onFailure(error: PaymentKitError) {
                            // On failure the check is isAutoHideDisabled rather than
                            // isSuccessStateHidden: if it returns true the screen hides at once,
                            // otherwise Error(false, error) shows for 1500 ms.
                            if (resultScreenClosing.isAutoHideDisabled()) {
                                _screenState.value = ScreenState.Hide
                                _webViewState.value = WebViewState.Hidden
                            } else {
                                _screenState.value = ScreenState.Error(false, error)
                                _webViewState.value = WebViewState.Hidden
                                scheduleScreenHide()
                            }
                        }
                    })
                }
            }
            else -> error("Illegal card input state")
        }
    }

    /**
     * Posts Hide on the handler after 1500 ms; nothing here cancels it.
     */
    fun scheduleScreenHide() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                _screenState.value = ScreenState.Hide
            }
        }, 1500L)
    }


    /**
     * Stores the new state. In payment mode with valid details and active observers, it builds a
     * Card method with a fresh id from the current number and payment system.
     */
    fun onCardInputStateChanged(state: CardInput.State) {
        cardInputState = state
        if (state == CardInput.State.CARD_DETAILS_VALID
            && startPaymentAfterSelect
            && PaymentKitObservable.instanceF.hasActiveObservers()
        ) {
            val cardNumber = cardNumber ?: error("Valid card state without card number")
            val paymentMethod = PaymentMethod.Card(
                cardId = CardId(newCardId()),
                paymentSystem = cardPaymentSystem,
                last4 = cardNumber,
                bankName = BankName.UnknownBank,
                bankCountryCode = null
            )
            // When the built method differs from the stored one, it is stored and published, and
            // the method returns without calling updateButtonState. The button then keeps its
            // earlier state until the next call to this method or to onPreselectStateChanged.
            if (this.paymentMethod != paymentMethod) {
                this.paymentMethod = paymentMethod
                PaymentKitObservable.instanceF.selectPaymentMethod(paymentMethod)
                return
            }
        }

        updateButtonState()
    }

    /**
     * Only stored here; it is read when the next Card method is built and does not refresh the
     * button.
     */
    fun onCardPaymentSystemChanged(system: CardPaymentSystem) {
        cardPaymentSystem = system
    }

    /**
     * New amounts or a new active flag change the pay button at once through updateButtonState.
     */
    fun onPreselectStateChanged(state: PreselectButtonState) {
        preselectButtonState = state
        updateButtonState()
    }

    /**
     * Stored without refreshing the button; it is read when details become valid.
     */
    fun onCardNumberChanged(cardNumber: String?) {
        this.cardNumber = cardNumber
    }
}

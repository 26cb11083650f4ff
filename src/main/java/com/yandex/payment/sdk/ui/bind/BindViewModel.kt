/*
 * Drives a card-binding screen through three LiveData streams: screen state, button state and web
 * view state. On creation it registers callbacks with the callbacks holder, so 3DS show and hide
 * requests become WebViewState changes, while the other challenge callbacks do nothing. If the
 * saved state holds a non-blank card id, it starts binding that saved card at once. Otherwise it
 * waits in Idle with a disabled button until bind is called with new card data. Both binding paths
 * hide the web view and end in SuccessBind or Error.
 */
package com.yandex.payment.sdk.ui.bind

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.NewCard

internal class BindViewModel(
    private val paymentApi: PaymentApi,
    paymentCallbacksHolder: PaymentCallbacksHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Null when the key is absent from the saved state. A non-blank value switches init to
     * saved-card binding.
     */
    private val verifyCardId: String? = savedStateHandle["ARG_VERIFY_CARD_ID"]
    /**
     * Defaults to true when the key is absent.
     */
    private val with3ds: Boolean = savedStateHandle["WITH_3DS_BINDING"] ?: true

    private val _screenState = MutableLiveData<ScreenState>()
    /**
     * Read-only view of the stream, so only this model can change it.
     */
    val screenState: LiveData<ScreenState>
        get() = _screenState

    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState>
        get() = _buttonState

    private val _webViewState = MutableLiveData<WebViewState>()
    val webViewState: LiveData<WebViewState>
        get() = _webViewState

    init {
        // Callbacks are set before bindCardById may run below, so 3DS requests raised by that
        // binding reach this model.
        paymentCallbacksHolder.setCallbacks(object : PaymentCallbacks {
            override fun hide3ds() {
                _webViewState.value = WebViewState.Hidden
            }

            override fun show3ds(url: Uri, trustedUrls: List<String>) {
                // trustedUrls is dropped. The view receives only the URL string.
                _webViewState.value = WebViewState.Shown(url.toString())
            }

            // Challenge requests are accepted and ignored on this screen.
            override fun requestChallenge(challengeType: String) = Unit

            override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) = Unit

            override fun hideChallenge() = Unit

            override fun showCardError() = Unit
        })

        // Null, "" and whitespace-only ids all mean there is no saved card to bind. The else
        // branch can pass verifyCardId as a String because of the smart cast.
        if (verifyCardId.isNullOrBlank()) {
            _screenState.value = ScreenState.Idle
            _buttonState.value = ButtonState.Disabled
        } else {
            bindCardById(verifyCardId)
        }
    }

    /**
     * Sets Loading and hides the button before the asynchronous call. Neither result callback
     * touches the button, so it stays Gone after success or failure.
     */
    private fun bindCardById(cardId: String) {
        _screenState.value = ScreenState.Loading
        _buttonState.value = ButtonState.Gone

        paymentApi.bindApi.bindSavedCard(CardId(cardId), object : Result<BoundCard, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                // Clears any 3DS page still shown before reporting the failure.
                _webViewState.value = WebViewState.Hidden
                _screenState.value = ScreenState.Error(error)
            }

            override fun onSuccess(value: BoundCard) {
                _webViewState.value = WebViewState.Hidden
                _screenState.value = ScreenState.SuccessBind(value)
            }
        })
    }

    /**
     * Follows the same state sequence as bindCardById: Loading with the button Gone, then Hidden
     * web view plus SuccessBind or Error. The final cast requires paymentApi to be an
     * InternalPaymentApi; otherwise it throws ClassCastException after binding has already
     * started.
     */
    fun bind(card: NewCard) {
        _screenState.value = ScreenState.Loading
        _buttonState.value = ButtonState.Gone

        // The core's binding always verifies the card (with 3DS when the bank asks), so with3ds
        // no longer picks the call.
        val bindMethod = paymentApi.bindApi::startBinding
        val callback = object : Result<BoundCard, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                _webViewState.value = WebViewState.Hidden
                _screenState.value = ScreenState.Error(error)
            }

            override fun onSuccess(value: BoundCard) {
                _webViewState.value = WebViewState.Hidden
                _screenState.value = ScreenState.SuccessBind(value)
            }
        }
        // Passes the callback to the referenced startBinding.
        bindMethod.invoke(callback)

        // The card data is handed over after the binding flow has been started.
        (paymentApi as InternalPaymentApi).saveCard(card)
    }

    /**
     * The form calls this while idle to reflect input validity. It is not limited to Idle, so it
     * can also replace Gone.
     */
    fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            _buttonState.value = ButtonState.Enabled
        } else {
            _buttonState.value = ButtonState.Disabled
        }
    }

    /**
     * Idle and Loading are singletons, while the result states carry the bound card or the error.
     */
    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
        class SuccessBind(val card: BoundCard) : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()
        object Disabled : ButtonState()
        object Enabled : ButtonState()
    }

    /**
     * Shown carries the 3DS page URL as a string.
     */
    sealed class WebViewState {
        object Hidden : WebViewState()
        class Shown(val url: String) : WebViewState()
    }
}

package com.yandex.payment.sdk.ui.payment.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.xplat.payment.sdk.NewCard

internal class BindViewModel(
    private val paymentCoordinator: PaymentCoordinator
) : ViewModel() {
    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
        object SuccessPay : ScreenState()
    }

    sealed class WebViewState {
        object Hidden : WebViewState()

        class Shown(val url: String) : WebViewState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()
        object Disabled : ButtonState()
        object Enabled : ButtonState()
    }

    private val buttonStateLiveData = MutableLiveData<ButtonState>()
    private val screenStateLiveData = MutableLiveData<ScreenState>()
    private val webViewStateLiveData = MutableLiveData<WebViewState>()

    val buttonState: LiveData<ButtonState>
        get() = buttonStateLiveData
    val screenState: LiveData<ScreenState>
        get() = screenStateLiveData
    val webViewState: LiveData<WebViewState>
        get() = webViewStateLiveData

    /**
     * The button stays disabled until setButtonEnabled is called. webViewState has no value until
     * the first bind result.
     */
    init {
        buttonStateLiveData.value = ButtonState.Disabled
        screenStateLiveData.value = ScreenState.Idle
    }

    /**
     * The screen shows Loading and the button is hidden before the request starts. LiveData.value
     * must be set on the main thread, so the result callbacks must arrive there.
     */
    fun bindCard(newCard: NewCard, email: String?) {
        screenStateLiveData.value = ScreenState.Loading
        buttonStateLiveData.value = ButtonState.Gone
        paymentCoordinator.bindCard(newCard, email, object: Result<AdditionalPaymentAction, PaymentKitError>() {
            override fun onError(error: PaymentKitError) {
                // Hides any open 3DS page before the error is shown.
                webViewStateLiveData.value = WebViewState.Hidden
                screenStateLiveData.value = ScreenState.Error(error)
            }

            override fun onSuccess(value: AdditionalPaymentAction) {
                // Only NONE reaches SuccessPay. SHOW_3DS and HIDE_3DS change only the web view and
                // leave the screen Loading. Any other action throws IllegalStateException.
                when (value) {
                    is AdditionalPaymentAction.NONE -> {
                        webViewStateLiveData.value = WebViewState.Hidden
                        screenStateLiveData.value = ScreenState.SuccessPay
                    }
                    is AdditionalPaymentAction.SHOW_3DS -> {
                        webViewStateLiveData.value = WebViewState.Shown(url = value.url)
                    }
                    is AdditionalPaymentAction.HIDE_3DS -> {
                        webViewStateLiveData.value = WebViewState.Hidden
                    }
                    else -> error("No-op for $value in bind")
                }
            }
        })
    }

    fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            buttonStateLiveData.value = ButtonState.Enabled
        } else {
            buttonStateLiveData.value = ButtonState.Disabled
        }
    }
}

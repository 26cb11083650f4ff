/*
 * Holds the button, screen and web view states of the card binding screen as LiveData. bindCard
 * shows Loading and hides the button, then hands the card to the payment coordinator. Its result
 * hides the web view and sets either Error or SuccessPay. All updates assign LiveData.value, which
 * must happen on the main thread, so the coordinator's callbacks must arrive there too.
 */
package com.yandex.payment.sdk.ui.payment.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.xplat.payment.sdk.NewCard

internal class BindViewModel(
    private val paymentCoordinator: PaymentCoordinator
) : ViewModel() {
    /**
     * Error carries the coordinator's failure so the screen can show it.
     */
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

    /**
     * The mutable holders stay private, and observers get read-only views through the properties
     * below.
     */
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
     * The web view state has no initial value, so its observers receive nothing until a bindCard
     * result arrives.
     */
    init {
        buttonStateLiveData.value = ButtonState.Disabled
        screenStateLiveData.value = ScreenState.Idle
    }

    fun bindCard(newCard: NewCard, email: String?) {
        screenStateLiveData.value = ScreenState.Loading
        // Hiding the button while loading prevents a second bind from being started.
        buttonStateLiveData.value = ButtonState.Gone
        paymentCoordinator.payWithNewCard(newCard, null, object: Result<PaymentPollingResult, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                // The web view is hidden on both outcomes before the screen state changes, so an
                // observer reacting to the final state never finds it still shown.
                webViewStateLiveData.value = WebViewState.Hidden
                screenStateLiveData.value = ScreenState.Error(error)
            }

            override fun onSuccess(value: PaymentPollingResult) {
                // SUCCESS and WAIT_FOR_PROCESSING both end the screen's part: the backend has the
                // payment.
                webViewStateLiveData.value = WebViewState.Hidden
                screenStateLiveData.value = ScreenState.SuccessPay
            }
        })
    }

    /**
     * The button is only ever Enabled or Disabled here. A call made after bindCard therefore
     * replaces Gone and shows the button again.
     */
    fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            buttonStateLiveData.value = ButtonState.Enabled
        } else {
            buttonStateLiveData.value = ButtonState.Disabled
        }
    }
}

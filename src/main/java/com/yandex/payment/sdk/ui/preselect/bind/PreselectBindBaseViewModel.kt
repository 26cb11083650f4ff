/*
 * Holds the UI state of a screen for choosing or binding a payment method, as screen, button and
 * web view LiveData. Outside code sees read-only views, while subclasses write to the same backing
 * LiveData through the protected mutable properties. Selecting a method either sends a
 * PaymentOption to the preselect observable, when that has active observers, or enables the
 * button. Deselecting clears the remembered option and disables the button. Subclasses supply the
 * handling of a new card.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.toBankName
import com.yandex.payment.sdk.core.utils.toFamilyInfo
import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethod

internal abstract class PreselectBindBaseViewModel : ViewModel() {
    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
        object Success : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
        object Hide : ScreenState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()
        object Disabled : ButtonState()
        object Enabled : ButtonState()
    }

    sealed class WebViewState {
        object Hidden : WebViewState()
        class Shown(val url: String) : WebViewState()
    }

    private val _screenState = MutableLiveData<ScreenState>()
    private val _buttonState = MutableLiveData<ButtonState>()
    private val _webViewState = MutableLiveData<WebViewState>()
    /**
     * The last option sent to the preselect observable, kept so an equal reselection is not sent
     * again.
     */
    private var selectedOption: PaymentOption? = null

    val buttonState: LiveData<ButtonState>
        get() = _buttonState
    protected val mutableButtonState: MutableLiveData<ButtonState>
        get() = _buttonState

    val screenState: LiveData<ScreenState>
        get() = _screenState
    protected val mutableScreenState: MutableLiveData<ScreenState>
        get() = _screenState

    val webViewState: LiveData<WebViewState>
        get() = _webViewState
    protected val mutableWebViewState: MutableLiveData<WebViewState>
        get() = _webViewState

    /**
     * Leaves the web view state and selectedOption unchanged.
     */
    fun resetState() {
        _screenState.value = ScreenState.Idle
        _buttonState.value = ButtonState.Disabled
    }

    fun selectPaymentMethod(isSelected: Boolean, method: PaymentMethod) {
        if (isSelected) {
            // With a preselect callback set, the chosen option is reported instead of enabling the button
            if (PaymentKitObservable.getPreselectObservable().hasActiveObservers()) {
                // Built from the method's fields, with the bank and family info converted to the
                // model types and the last argument left null.
                val newOption = PaymentOption(
                    method.identifier,
                    method.account,
                    method.system,
                    method.bank.toBankName(),
                    method.familyInfo?.toFamilyInfo(),
                    null
                )
                // Sends only when the new option is not equal to the stored one, so picking the
                // same method twice publishes once.
                if (selectedOption != newOption) {
                    selectedOption = newOption
                    PaymentKitObservable.getPreselectObservable().setValue(newOption)
                }
            } else {
                _buttonState.value = ButtonState.Enabled
            }
        } else {
            // Clearing here lets the next selection of any method publish again.
            selectedOption = null
            _buttonState.value = ButtonState.Disabled
        }
    }

    abstract fun handleNewCard(newCard: NewCard)
}

/*
 * Adapts the payment mediator to LiveData. attachCardInput binds the card input to three inner
 * adapters, whose setState calls write into private MutableLiveData fields. Callers observe those
 * fields through read-only getters. The button adapter also stores the click callback that
 * runCallback later fires.
 */
package com.yandex.payment.sdk.datasource.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardScreen
import com.yandex.payment.sdk.datasource.bind.interfaces.WebView3ds
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class NewCardPaymentMediatorLive(
    eventReporter: ExtendedEventReporter
) : NewCardPaymentMediator(eventReporter) {
    private var callback: (() -> Unit)? = null

    private val screenState = MutableLiveData<CardScreen.State>()
    private val buttonState = MutableLiveData<CardActionButton.State>()
    private val webViewState = MutableLiveData<WebView3ds.State>()

    fun attachCardInput(cardInput: CardInput) {
        // Each call creates fresh adapters, but they all write into the same LiveData fields.
        bind(cardInput, ButtonLive(), WebViewLive(), ScreenLive())
    }

    /**
     * The cast exposes a read-only view of the same mutable data.
     */
    fun getButtonState() = buttonState as LiveData<CardActionButton.State>

    fun getScreenState() = screenState as LiveData<CardScreen.State>

    fun getWebViewState() = webViewState as LiveData<WebView3ds.State>

    /**
     * Does nothing until the button adapter has received a callback.
     */
    fun runCallback() {
        callback?.invoke()
    }

    private inner class ButtonLive : CardActionButton {
        override fun setState(state: CardActionButton.State) {
            // Assigning value must happen on the main thread, as LiveData requires.
            buttonState.value = state
        }

        override fun setCallback(callback: () -> Unit) {
            this@NewCardPaymentMediatorLive.callback = callback
        }
    }

    private inner class ScreenLive : CardScreen {
        override fun setState(state: CardScreen.State) {
            screenState.value = state
        }
    }

    private inner class WebViewLive : WebView3ds {
        override fun setState(state: WebView3ds.State) {
            webViewState.value = state
        }
    }
}

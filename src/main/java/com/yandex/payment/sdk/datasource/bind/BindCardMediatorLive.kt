/*
 * Adapts the mediator's button, screen and 3ds-view interfaces to LiveData, so a UI can observe
 * state instead of implementing those interfaces. attachCardInput builds inner adapters that write
 * into the private MutableLiveData fields. The click callback is kept here so that
 * invokeButtonCallback can run it.
 */
package com.yandex.payment.sdk.datasource.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardScreen
import com.yandex.payment.sdk.datasource.bind.interfaces.WebView3ds
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class BindCardMediatorLive(
    eventReporter: ExtendedEventReporter
) : BindCardMediator(eventReporter) {

    private val screenStateLive = MutableLiveData<CardScreen.State>()
    private val buttonStateLive = MutableLiveData<CardActionButton.State>()
    private val webViewStateLive = MutableLiveData<WebView3ds.State>()

    /**
     * Set by bind through ButtonLive.setCallback; until attachCardInput runs, invokeButtonCallback
     * does nothing.
     */
    private var buttonCallback: (() -> Unit)? = null

    val screenState: LiveData<CardScreen.State> = screenStateLive
    val webViewState: LiveData<WebView3ds.State> = webViewStateLive

    val buttonState: LiveData<CardActionButton.State> = buttonStateLive

    fun invokeButtonCallback() {
        buttonCallback?.invoke()
    }

    fun attachCardInput(cardInput: CardInput) {
        // bind sets the button to Disabled and the screen to Idle at once, so the button and
        // screen LiveData hold values as soon as this returns.
        bind(cardInput, ButtonLive(), WebViewLive(), ScreenLive())
    }

    private inner class ScreenLive : CardScreen {
        override fun setState(state: CardScreen.State) {
            // Assigning LiveData.value requires the main thread, so every mediator call that
            // reaches these adapters must come from it.
            screenStateLive.value = state
        }
    }

    private inner class ButtonLive : CardActionButton {
        override fun setState(state: CardActionButton.State) {
            buttonStateLive.value = state
        }

        override fun setCallback(callback: () -> Unit) {
            buttonCallback = callback
        }

    }

    private inner class WebViewLive : WebView3ds {
        override fun setState(state: WebView3ds.State) {
            webViewStateLive.value = state
        }
    }
}

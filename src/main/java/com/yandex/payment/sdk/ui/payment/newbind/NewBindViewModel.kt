/*
 * Connects a card-binding screen to a payment mediator: on creation it gives the mediator a
 * processing hook, the card input bridge and the callbacks holder. The mediator's button, screen
 * and web view states are exposed as progress, error and result. The bind token set by
 * setBindToken is the one used when payment runs.
 */
package com.yandex.payment.sdk.ui.payment.newbind

import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.datasource.bind.CardInputBridge
import com.yandex.payment.sdk.datasource.payment.NewCardPaymentMediatorLive
import com.yandex.payment.sdk.datasource.payment.interfaces.PaymentProcessing
import com.yandex.payment.sdk.model.PaymentCallbacksHolder

internal class NewBindViewModel(
    private val paymentProvider: () -> PaymentApi.Payment,
    paymentCallbacksHolder: PaymentCallbacksHolder,
    private val mediator: NewCardPaymentMediatorLive,
    private val cardInputBridge: CardInputBridge
) : ViewModel() {

    /**
     * Read only when the processing hook fires, so the latest value set is used; stays null until
     * setBindToken is called.
     */
    private var bindToken: String? = null

    val progressLiveData get() = mediator.getButtonState()

    val errorLiveData get() = mediator.getScreenState()

    val resultLiveData get() = mediator.getWebViewState()

    init {
        mediator.setPaymentProcessing(object : PaymentProcessing {
            override fun onResult(completion: Result<PaymentPollingResult, PaymentKitError>) {
                // The provider is called again on each invocation rather than cached, and the
                // completion is handed straight to pay.
                paymentProvider().pay(PaymentMethod.NewCard, bindToken, completion)
            }
        })
        mediator.attachCardInput(cardInputBridge)
        paymentCallbacksHolder.bindCallbacks(mediator.callbacks)
    }

    fun resetState() {
        mediator.runCallback()
    }

    fun setBindToken(token: String?) {
        // Kept here for the payment call and also given to the mediator as its card id.
        bindToken = token
        mediator.setCardId(token)
    }

    fun setInputBlocked(inputBlocked: Boolean) = mediator.setFrozen(inputBlocked)
}

package com.yandex.payment.sdk.ui.preselect.bind

import android.net.Uri
import android.os.Handler
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.NewCard

internal class PreselectBindViewModel(
    private val paymentApi: PaymentApi,
    private val paymentCallbacksHolder: PaymentCallbacksHolder,
    private val handler: Handler,
) : PreselectBindBaseViewModel() {


    /**
     * Loading state and a hidden button are set before anything is registered or submitted, so the
     * screen shows progress for the whole bind.
     */
    override fun handleNewCard(card: NewCard) {
        mutableScreenState.value = ScreenState.Loading
        mutableButtonState.value = ButtonState.Gone
        // Callbacks are registered before the card is saved so 3DS page show and hide requests
        // raised during binding reach this screen. Challenges and card errors are ignored because
        // the binding result drives the final state.
        paymentCallbacksHolder.setCallbacks(object : PaymentCallbacks {
            override fun show3ds(url: Uri, trustedUrls: List<String>) {
                mutableWebViewState.value = WebViewState.Shown(url.toString())
            }

            override fun hide3ds() {
                mutableWebViewState.value = WebViewState.Hidden
            }

            override fun requestChallenge(challengeType: String) = Unit

            override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) = Unit

            override fun hideChallenge() = Unit

            override fun showCardError() = Unit
        })

        // The result listener is attached before the card is saved so the outcome is not missed.
        paymentApi.bindApi.startBinding(object : Result<BoundCard, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                mutableScreenState.value = ScreenState.Error(error)
                hideScreenDelayed()
            }

            override fun onSuccess(value: BoundCard) {
                mutableScreenState.value = ScreenState.Success
                hideScreenDelayed()
            }
        })
        (paymentApi as InternalPaymentApi).saveCard(card)
    }

    /**
     * Keeps the success or error state visible for 1500 ms before switching to Hide.
     */
    fun hideScreenDelayed() {
        handler.postDelayed({
            mutableScreenState.value = ScreenState.Hide
        }, 1500L)
    }
}

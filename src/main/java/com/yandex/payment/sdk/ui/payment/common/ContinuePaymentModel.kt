/*
 * Holds the screen state for continuing a payment and passes SDK payment callbacks and polling
 * results on to the fragment's host callbacks. On construction it reads the polling holder once. A
 * finished poll becomes a final Success or Error state. An ongoing poll sets Loading and registers
 * CallbacksImpl and CompletionImpl, so later events go straight to the host instead of through
 * screenState. Any other polling state throws, so the model may only be created while a payment
 * exists.
 */
package com.yandex.payment.sdk.ui.payment.common

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.PaymentPollingHolder
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

internal class ContinuePaymentModel(
        paymentCallbacksHolder: PaymentCallbacksHolder,
        paymentPollingHolder: PaymentPollingHolder,
        private val callbacks: ContinuePaymentFragment.ContinuePaymentCallbacks
): ViewModel() {

    sealed class ScreenState {
        object Loading: ScreenState()

        class Success(val textResId: Int): ScreenState()

        class Error(val error: PaymentKitError): ScreenState()
    }

    /**
     * Set only in init. Results that arrive later through CompletionImpl never change it.
     */
    private val screenStateData = MutableLiveData<ScreenState>()
    private val paymentCallbacks = CallbacksImpl()
    private val pollingCompletion = CompletionImpl()

    val screenState: LiveData<ScreenState>
        get() = screenStateData

    init {
        val state = paymentPollingHolder.state

        when (state) {
            is PaymentPollingHolder.PollingState.Loading -> {
                screenStateData.value = ScreenState.Loading
                paymentCallbacksHolder.attach(paymentCallbacks, true)
                paymentPollingHolder.setCompletion(pollingCompletion)
            }
            is PaymentPollingHolder.PollingState.Success -> {
                screenStateData.value = ScreenState.Success(toStatusText(result = state.result))
            }
            is PaymentPollingHolder.PollingState.Error -> {
                screenStateData.value = ScreenState.Error(state.error)
            }
            else -> {
                // A polling state other than the three above throws IllegalStateException, so
                // creating the model through the fragment's factory fails.
                error("ContinuePayment without active payment")
            }
        }
    }

    /**
     * WAIT_FOR_PROCESSING maps to the processing status text. Every other result maps to the
     * default status text.
     */
    private fun toStatusText(result: PaymentPollingResult): Int {
        return when(result) {
            PaymentPollingResult.WAIT_FOR_PROCESSING -> TextProviderHolder.getTextProvider().getProcessingStatusText()
            else -> TextProviderHolder.getTextProvider().getDefaultStatusText()
        }
    }

    /**
     * Only challenge, URL and finish events are forwarded to the host. Dismissal, processing and
     * mobile payment challenges are ignored.
     */
    private inner class CallbacksImpl : PaymentCallbacks {
        override fun onDismissed() {}

        override fun onProcessing() {}

        override fun onChallengeRequired(challengeType: String) = callbacks.onChallengeRequired()

        override fun onMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) {}

        override fun openUrl(url: Uri, trustedUrls: List<String>) = callbacks.openUrl(url.toString(), trustedUrls)

        /**
         * The one-argument overload forwards with an empty trusted-URL list.
         */
        override fun openUrl(url: Uri) = openUrl(url, emptyList())

        override fun onPaymentFinished() = callbacks.onPaymentFinished()
    }

    /**
     * Used only in the Loading case. A success shows the mapped status text directly on the host,
     * and a failure passes the error to onError.
     */
    private inner class CompletionImpl : Result<PaymentPollingResult, PaymentKitError> {
        override fun onSuccess(value: PaymentPollingResult) = callbacks.showStatusText(toStatusText(value))

        override fun onFailure(error: PaymentKitError) = callbacks.onError(error)
    }
}

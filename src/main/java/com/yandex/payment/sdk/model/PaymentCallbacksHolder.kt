package com.yandex.payment.sdk.model

import android.net.Uri
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

/**
 * The PaymentCallbacks the payment API is built with. The screen that currently shows the payment
 * sets its own callbacks here; what comes while none is set waits until the next one is attached.
 */
internal class PaymentCallbacksHolder : PaymentCallbacks {

    private var callbacks: PaymentCallbacks? = null
    private val pending = mutableListOf<(PaymentCallbacks) -> Unit>()

    /**
     * Replaces the current callbacks; null drops them.
     */
    fun setCallbacks(callbacks: PaymentCallbacks?) {
        this.callbacks = callbacks
        if (callbacks != null) {
            val waiting = pending.toList()
            pending.clear()
            waiting.forEach { it(callbacks) }
        }
    }

    /**
     * Sets callbacks; with replayPending false, what came while none was set is dropped first.
     */
    fun attach(callbacks: PaymentCallbacks, replayPending: Boolean) {
        if (!replayPending) {
            pending.clear()
        }
        setCallbacks(callbacks)
    }

    fun bindCallbacks(callbacks: PaymentCallbacks) = setCallbacks(callbacks)

    private fun deliver(call: (PaymentCallbacks) -> Unit) {
        val current = callbacks
        if (current != null) {
            call(current)
        } else {
            pending.add(call)
        }
    }

    override fun onBindingStarted() = deliver { it.onBindingStarted() }

    override fun show3ds(url: Uri, trustedUrls: List<String>) = deliver { it.show3ds(url, trustedUrls) }

    override fun hide3ds() = deliver { it.hide3ds() }

    override fun requestChallenge(challengeType: String) = deliver { it.requestChallenge(challengeType) }

    override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) =
        deliver { it.requestMobilePaymentChallenge(mobilePaymentChallenge) }

    override fun hideChallenge() = deliver { it.hideChallenge() }

    override fun showCardError() = deliver { it.showCardError() }
}

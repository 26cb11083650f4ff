/*
 * Adapts a SelectFragmentCallbacks and a holders value into the callbacks that a
 * ContinuePaymentFragment calls. Each UI and flow event goes straight through to the wrapped
 * callbacks, and the confirm dialog is routed to their dialogHelper. The two holder getters return
 * the stored holders' first and second members without touching the callbacks.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.PaymentPollingHolder
import com.yandex.payment.sdk.ui.payment.common.ContinuePaymentFragment

/**
 * Both constructor values are kept for the object's whole lifetime, and this class adds no state
 * of its own.
 */
internal class ContinueCallbacks(
    private val callbacks: SelectFragmentCallbacks,
    private val holders: Holders
) : ContinuePaymentFragment.ContinuePaymentCallbacks {

    override fun setButtonsEnabled(enabled: Boolean) {
        return callbacks.setButtonsEnabled(enabled)
    }

    override fun onError(error: PaymentKitError) {
        return callbacks.onError(error)
    }

    override fun showStatusText(status: Int) {
        return callbacks.showStatusText(status)
    }

    override fun showConfirmDialog() {
        return callbacks.dialogHelper.showConfirmDialog()
    }

    override fun openUrl(url: String, trustedUrls: List<String>) {
        return callbacks.openUrl(url, trustedUrls)
    }

    override fun onPaymentFinished() {
        return callbacks.onPaymentFinished()
    }

    override fun setProgressVisible(visible: Boolean) {
        return callbacks.setProgressVisible(visible)
    }

    override fun getPaymentCallbacksHolder(): PaymentCallbacksHolder {
        // Returns the same stored holder on every call and creates nothing new.
        return holders.first
    }

    override fun getPaymentPollingHolder(): PaymentPollingHolder {
        return holders.second
    }

    override fun onChallengeRequired() {
        return callbacks.onChallengeRequired()
    }
}

/*
 * Lets the caller set a payment button's text, state, enabled flag and click listener. subtitle
 * and underSubtitle default to null, and the listener itself may be null.
 */
package com.yandex.payment.common.interfaces

import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView

interface PaymentButtonCallbacks {
    fun setPaymentButtonText(title: String, subtitle: String? = null, underSubtitle: String? = null)
    fun setPaymentButtonState(state: PaymentButtonView.State)
    fun setPaymentButtonEnabled(enabled: Boolean)
    fun setPaymentButtonClickListener(clickListener: (() -> Unit)?)
}

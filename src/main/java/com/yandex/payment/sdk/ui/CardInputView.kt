package com.yandex.payment.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.payment.sdk.core.PaymentApi

/**
 * A view that takes a new card's number, expiry and CVN; CardInputBridge forwards to the one
 * attached, and submitCard hands the typed card to the payment API set here.
 */
internal abstract class CardInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CardInput {

    abstract fun clearCard()

    abstract fun validate()

    abstract fun submitCard()

    abstract fun setPaymentApi(api: PaymentApi?)

    abstract fun setSaveCardOnPayment(save: Boolean)
}

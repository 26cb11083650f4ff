/*
 * Declares the per-payment scope: its builder takes the payment token, order info, a Google Pay
 * flag and a completion handler, and build() yields the component holding that payment's
 * PaymentProcessing.
 */
package com.yandex.payment.sdk.core.di

import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.impl.PaymentProcessing

internal interface PayingComponent {
    val paymentProcessing: PaymentProcessing

    interface Builder {
        fun setCompletionHandler(completionHandler: () -> Unit): Builder
        fun setPaymentToken(paymentToken: PaymentToken): Builder
        fun setOrderInfo(orderInfo: OrderInfo): Builder
        fun setFlag(googlePay: Boolean): Builder
        fun build(): PayingComponent
    }
}

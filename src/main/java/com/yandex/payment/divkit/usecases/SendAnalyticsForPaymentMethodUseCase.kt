package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentMethod

internal interface SendAnalyticsForPaymentMethodUseCase {
    /**
     * Reports that the payment starts with this method.
     */
    fun sendPaymentStarted(method: PaymentMethod)
}

package com.yandex.payment.common.di

import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.xplat.payment.sdk.IPaymentService

/**
 * Dependencies for Payment cross modules visibility.
 */
internal interface IPaymentDeps {
    val paymentService: IPaymentService
    /**
     * Non-null, so a token must exist before these deps are provided.
     */
    val paymentToken: PaymentToken
}

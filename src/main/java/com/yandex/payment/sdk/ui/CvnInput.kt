/*
 * Contract for a security code field: focusing, clearing, resetting, and receiving a PaymentApi.
 */
package com.yandex.payment.sdk.ui

import com.yandex.payment.sdk.core.PaymentApi

internal interface CvnInput {
    fun requestCvnFocus()

    fun clearCvn()

    fun reset()
    fun setPaymentApi(api: PaymentApi)
}

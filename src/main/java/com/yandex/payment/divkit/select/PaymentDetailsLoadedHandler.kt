/*
 * Applies a loaded payment to the model, then publishes the model's current payment and the
 * payment's filtered methods and settings. applyPayment must run first so that currentPayment
 * reflects this payment.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.utils.removeSbpIfNewToken

internal class PaymentDetailsLoadedHandler(
    private val model: DKSelectViewModel,
    private val value: PaymentApi.Payment,
) {
    suspend fun handle() {
        model.applyPayment(value)
        model.paymentFlow.emit(model.currentPayment)
        model.paymentDataFlow.emit(
            DKSelectViewModel.PaymentData(
                value.methods.removeSbpIfNewToken(),
                value.settings
            )
        )
    }
}

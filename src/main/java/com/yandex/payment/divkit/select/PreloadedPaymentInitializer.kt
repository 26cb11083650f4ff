package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.isPollingOrSplit
import com.yandex.payment.sdk.core.utils.removeSbpIfNewToken

internal class PreloadedPaymentInitializer(
    private val preferredMethod: PaymentMethod?,
    private val preloadedPayment: PaymentApi.Payment?,
    private val model: DKSelectViewModel,
) {
    suspend fun initialize() {
        // preferredMethod may be null, so the check is done by the isPollingOrSplit extension;
        // when it passes, nothing is applied or emitted.
        if (preferredMethod.isPollingOrSplit()) return

        if (preloadedPayment == null) {
            // With no preloaded payment, the model's handleNoPayment path handles the case
            // instead.
            model.handleNoPayment()
        } else {
            // This is the same apply-then-emit order as PaymentDetailsLoadedHandler, so
            // currentPayment is updated before it is published.
            model.applyPayment(preloadedPayment)
            model.paymentFlow.emit(model.currentPayment)
            model.paymentDataFlow.emit(
                DKSelectViewModel.PaymentData(
                    preloadedPayment.methods.removeSbpIfNewToken(),
                    preloadedPayment.settings
                )
            )
        }
    }
}

package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.isPollingOrSplit
import com.yandex.payment.sdk.core.utils.removeSbpIfNewToken

/**
 * Does nothing for polling or split methods. Otherwise applies the preloaded payment and emits it
 * together with its payment data, or notifies the container that no payment was preloaded.
 */
internal class PreloadInitJob(
    private val preferredMethod: PaymentMethod,
    private val preloadedPayment: PaymentApi.Payment?,
    private val refactor: DKSelectViewModelRefactor
) {
    suspend fun invoke() {
        // Polling and split methods return before anything runs, so they never trigger
        // onPaymentMissing and never emit to either flow.
        if (isPollingOrSplit(preferredMethod)) return
        val payment = preloadedPayment
        if (payment == null) {
            refactor.onPaymentMissing()
        } else {
            refactor.setPreloadedPayment(payment)
            // This must come after setPreloadedPayment, because the emitted value is read back
            // from the container and would otherwise be the previous payment.
            refactor.paymentFlow.emit(refactor.preloadedPayment)
            refactor.paymentDataFlow.emit(
                DKSelectViewModelRefactor.PaymentData(payment.methodIds.removeSbpIfNewToken(), payment.paymentSettings)
            )
        }
    }
}

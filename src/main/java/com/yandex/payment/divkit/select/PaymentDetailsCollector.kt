package com.yandex.payment.divkit.select

import com.yandex.payment.common.select.SelectScreenState
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.Result
import com.yandex.payment.sdk.core.utils.removeSbpIfNewToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that converts Result into either screen error state or payment/paymentData emissions:
 * - Error -> screenState Error
 * - Success -> set preloadedPayment, emit paymentFlow and paymentDataFlow (removing SBP if new token)
 */
internal class PaymentDetailsCollector(
    private val refactor: DKSelectViewModelRefactor
) : FlowCollector<Result<PaymentApi.Payment>> {

    override suspend fun emit(value: Result<PaymentApi.Payment>) = emitPaymentResult(value)

    suspend fun emitPaymentResult(result: Result<PaymentApi.Payment>) {
        when (result) {
            is Result.Error -> {
                // Errors only change the screen state, and both flows keep whatever they last
                // emitted.
                refactor.screenState.value = SelectScreenState.Error(result.error)
            }
            is Result.Success -> {
                val payment = result.value
                refactor.setPreloadedPayment(payment)
                // This must follow setPreloadedPayment, because the emitted value is read back
                // from the container.
                refactor.paymentFlow.emit(refactor.preloadedPayment)
                // Method ids pass through removeSbpIfNewToken here, just as on the preload path in
                // PreloadInitJob.
                refactor.paymentDataFlow.emit(
                    DKSelectViewModelRefactor.PaymentData(payment.methodIds.removeSbpIfNewToken(), payment.paymentSettings)
                )
            }
        }
    }
}

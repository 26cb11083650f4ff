package com.yandex.payment.divkit.select

import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that sets payment methods and reports the SELECT view analytics event:
 *  - paymentDataFlow -> applyPaymentMethods(..., false)
 *  - reports PaymentAnalytics.logger.viewEvent(DivCardForAnalytics.SELECT) via eventus
 */
internal class PaymentDataCollector(
    private val refactor: DKSelectViewModelRefactor
) : FlowCollector<DKSelectViewModelRefactor.PaymentData> {

    override suspend fun emit(value: DKSelectViewModelRefactor.PaymentData) =
        emitPaymentData(value)

    suspend fun emitPaymentData(data: DKSelectViewModelRefactor.PaymentData) {
        // The third argument is always false here, while the methods-state path passes
        // state.shouldOpenPlusCard.
        refactor.applyPaymentMethods(data.methods, data.paymentSettings, false)
        // A SELECT view event is reported on every emission, and only after the methods have been
        // applied.
        val event: EventusEvent = PaymentAnalytics.logger.viewEvent(DivCardForAnalytics.SELECT)
        refactor.eventus.report(event.build())
    }
}

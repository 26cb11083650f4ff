package com.yandex.payment.divkit.select

import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentDataCollector(
    private val model: DKSelectViewModel,
) : FlowCollector<DKSelectViewModel.PaymentData> {

    override suspend fun emit(value: DKSelectViewModel.PaymentData) = handlePaymentData(value)

    suspend fun handlePaymentData(data: DKSelectViewModel.PaymentData) {
        val methods = data.methods
        val settings = data.settings
        // Methods are applied before the shown event is reported, and the flag is always passed as
        // false.
        model.updatePaymentMethods(methods, settings, false)

        // Sent on every emission, so repeated PaymentData produces repeated events.
        model.reporter.send(PaymentAnalytics.events.paymentMethodsShown(DivCardForAnalytics.SELECT).toReportEvent())
    }
}

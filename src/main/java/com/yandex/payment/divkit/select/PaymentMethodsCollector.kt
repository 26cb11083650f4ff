/*
 * Consumes each mapped payment-methods update. It tags the methods with the settings id and
 * fetches the select response through the view model's use case. The view model applies and then
 * handles that response, refreshes its method list from the update's source fields, and reports a
 * select-card analytics event.
 */
package com.yandex.payment.divkit.select

import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentMethodsCollector(
    private val model: DKSelectViewModel
) : FlowCollector<PaymentMethodsUpdate> {

    override suspend fun emit(value: PaymentMethodsUpdate) {
        val result = value.run {
            val paymentSettings = settings
            // A null settings object gives a null paymentSettingsId.
            val updatedMethods =
                paymentMethods.copy(paymentSettingsId = paymentSettings?.e())

            model.fetchSelectMethodUsecase.fetch(updatedMethods)
        }
        model.applyResponse(result)
        model.handleResponse(result, value.paymentMethods)
        model.updateMethods(
            value.methods,
            value.settings,
            value.isBankAccountMissing
        )
        model.reporter.reportEvent(
            PaymentAnalytics.c().V1(
                DivCardForAnalytics.SELECT
            ).n()
        )
    }
}

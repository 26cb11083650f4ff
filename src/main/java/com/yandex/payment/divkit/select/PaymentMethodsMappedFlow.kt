/*
 * Wraps a flow of raw payment-method sources so that each collected source is mapped into an
 * update before it reaches the downstream collector.
 */
package com.yandex.payment.divkit.select

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentMethodsMappedFlow(
    private val flow: Flow<PaymentMethodsSource>,
    private val model: DKSelectViewModel
) : Flow<PaymentMethodsUpdate> {

    override suspend fun collect(collector: FlowCollector<PaymentMethodsUpdate>) {
        flow.collect(PaymentMethodsMappingCollector(collector, model))
    }
}

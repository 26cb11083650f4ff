package com.yandex.payment.divkit.select

import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that pushes payment method state to the view model and emits view analytics:
 * - set plus card amount
 * - fetch Div data
 * - apply payment methods
 * - report SELECT view event
 */
internal class PaymentMethodsStateCollector(
    private val refactor: DKSelectViewModelRefactor
) : FlowCollector<ObservePaymentMethodsUseCase.PaymentAndPlusCardState> {

    override suspend fun emit(value: ObservePaymentMethodsUseCase.PaymentAndPlusCardState) =
        emitPaymentMethodsState(value)

    suspend fun emitPaymentMethodsState(state: ObservePaymentMethodsUseCase.PaymentAndPlusCardState) {
        // Amount for plus card
        if (state.shouldSetPlusCardAmount) {
            // When hasPlusCardAmount is false, the container keeps its previous plus card amount.
            refactor.setPlusCardAmount(state.plusCardAmount)
        }
        // Fetch Div data
        val payMethods = state.dkMethods
        val fetchedResult = refactor.fetchUseCase.fetch(payMethods)
        // Processing receives the original dkMethods, not the copy that carries the settings.
        refactor.processFetchedResult(fetchedResult, state.dkMethods)
        // Apply methods
        refactor.applyPaymentMethods(state.methods, state.paymentSettings, state.shouldOpenPlusCard)
        val event: EventusEvent = PaymentAnalytics.logger.viewEvent(DivCardForAnalytics.SELECT)
        refactor.eventus.report(event.build())
    }
}

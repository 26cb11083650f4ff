package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.bank.BankEvent
import com.yandex.payment.sdk.ui.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that reacts to bank replenishment events:
 * - Failed -> error snackbar event
 * - Pending -> top-up pending handling in the container
 */
internal class BankEventCollector(
    private val refactor: DKSelectViewModelRefactor
) : FlowCollector<BankEvent> {

    override suspend fun emit(value: BankEvent) = emitBankEvent(value)

    suspend fun emitBankEvent(event: BankEvent) {
        // Only Failed and Pending replenishments react, and every other BankEvent is ignored.
        // Failed shows the generic error title with the top-up failure description.
        when (event) {
            is BankEvent.Replenishment.Failed -> refactor.screenEventsFlow.emit(
                SelectScreenEvents.ShowErrorSnackBar(
                    errorMsg = R.string.paymentsdk_error,
                    errorDescription = R.string.paymentsdk_error_top_up
                )
            )
            is BankEvent.Replenishment.Pending -> refactor.showTopUpPending()
            else -> Unit
        }
    }
}

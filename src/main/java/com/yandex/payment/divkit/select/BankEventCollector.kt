/*
 * Turns bank events into analytics reports and select-screen updates held by the shared refactor
 * object. As a FlowCollector, each collected event passes through emit into emitBankEvent, which
 * handles it right away.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.bank.BankEvent
import com.yandex.payment.sdk.ui.R
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.FlowCollector

internal class BankEventCollector(
    private val refactor: DKSelectViewModelRefactor
) : FlowCollector<BankEvent> {

    override suspend fun emit(value: BankEvent) = emitBankEvent(value)

    suspend fun emitBankEvent(event: BankEvent) {
        // Failed shows the generic error title with the top-up failure description. Sheet shown and
        // dismissed events only feed analytics and change no state; unknown events are ignored.
        when (event) {
            is BankEvent.Replenishment.Failed -> {
                // The failure is reported to analytics before the snack bar is emitted, so the
                // report is sent even if that emit suspends for a long time.
                refactor.eventus.report(PaymentAnalytics.events.topUpFailed().build())
                refactor.screenEventsFlow.emit(
                    SelectScreenEvents.ShowErrorSnackBar(
                        errorMsg = R.string.paymentsdk_error,
                        errorDescription = R.string.paymentsdk_error_top_up
                    )
                )
            }
            is BankEvent.Replenishment.Pending -> {
                refactor.eventus.report(PaymentAnalytics.events.topUpPending().build())
                // The pending report is sent first, then the pending state is shown through the
                // refactor object.
                refactor.showTopUpPending()
            }
            BankEvent.OpenCardSheetShown -> refactor.eventus.report(PaymentAnalytics.events.openCardSheetShown().build())
            BankEvent.TopUpSheetShown -> refactor.eventus.report(PaymentAnalytics.events.topUpSheetShown().build())
            BankEvent.OpenCardSheetDismissedByUser -> refactor.eventus.report(PaymentAnalytics.events.openCardSheetDismissed().build())
            BankEvent.TopUpSheetDismissedByUser -> refactor.eventus.report(PaymentAnalytics.events.topUpSheetDismissed().build())
            else -> Unit
        }
    }
}

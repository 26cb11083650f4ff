package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.bank.BankEvent
import com.yandex.payment.sdk.ui.R
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.FlowCollector

internal class BankEventCollector(
    private val model: DKSelectViewModel,
) : FlowCollector<BankEvent> {

    override suspend fun emit(value: BankEvent) = handleBankEvent(value)

    suspend fun handleBankEvent(event: BankEvent) {
        when (event) {
            // A failed top-up is reported and also shown to the user as an error snackbar.
            BankEvent.Replenishment.Failed -> {
                model.reporter.send(PaymentAnalytics.events.topUpFailed())
                model.snackBarEvents.emit(
                    SelectScreenEvents.ShowErrorSnackBar(
                        R.string.paymentsdk_error,
                        R.string.paymentsdk_error_top_up,
                    )
                )
            }
            // A pending top-up is reported before the view model handles it.
            BankEvent.Replenishment.Pending -> {
                model.reporter.send(PaymentAnalytics.events.topUpPending())
                model.handlePendingTopUp()
            }
            // Sheet shown and dismissed events only feed analytics and change no state.
            BankEvent.OpenCardSheetShown -> model.reporter.send(PaymentAnalytics.events.openCardSheetShown())
            BankEvent.TopUpSheetShown -> model.reporter.send(PaymentAnalytics.events.topUpSheetShown())
            BankEvent.OpenCardSheetDismissedByUser -> model.reporter.send(PaymentAnalytics.events.openCardSheetDismissed())
            BankEvent.TopUpSheetDismissedByUser -> model.reporter.send(PaymentAnalytics.events.topUpSheetDismissed())
            // Unknown events are ignored and not reported.
            BankEvent.Unknown -> Unit
        }
    }
}

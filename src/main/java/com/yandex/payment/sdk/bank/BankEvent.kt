package com.yandex.payment.sdk.bank

/**
 * What happened in the bank's sheets: a top-up that failed or is pending, and the open-card and
 * top-up sheets shown or dismissed by the user.
 */
sealed class BankEvent {
    sealed class Replenishment : BankEvent() {
        object Failed : Replenishment()

        object Pending : Replenishment()
    }

    object OpenCardSheetShown : BankEvent()

    object TopUpSheetShown : BankEvent()

    object OpenCardSheetDismissedByUser : BankEvent()

    object TopUpSheetDismissedByUser : BankEvent()
}

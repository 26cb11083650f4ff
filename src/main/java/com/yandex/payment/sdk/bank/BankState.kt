package com.yandex.payment.sdk.bank

/**
 * Why the bank's methods cannot be offered: the user has no bank account, or the bank is
 * unavailable for the given reason.
 */
sealed class BankState {
    object NoBankAccount : BankState()

    class Unavailable(val reason: String) : BankState()
}

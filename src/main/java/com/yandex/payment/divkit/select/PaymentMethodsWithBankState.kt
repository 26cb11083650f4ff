/*
 * Adjusts the offered payment methods to the user's bank state and reports that state to
 * analytics. The result is a PaymentMethodsState built from the filtered list.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.bank.BankState
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.isYBMethodEnabled
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal class PaymentMethodsWithBankState(
    private val model: DKSelectViewModel,
) {
    /**
     * For example, [card, YB-enabled method] with NoBankAccount gives [card] and true; with
     * Unavailable it keeps both and gives false.
     */
    suspend fun compute(data: DKSelectViewModel.PaymentData, bankState: BankState): PaymentMethodsState {
        val methods = data.methods.toMutableList()
        val bankAccountMissing: Boolean
        // This decides which analytics event is sent for Unavailable and whether anything is
        // removed for NoBankAccount.
        val yandexBankActive = methods.any(PaymentMethod::isYBMethodEnabled)

        if (yandexBankActive) {
            when (bankState) {
                BankState.NoBankAccount -> {
                    // Without a bank account the bank methods cannot be offered
                    methods.removeAll(::isSelectable)
                    bankAccountMissing = true
                    model.reporter.send(PaymentAnalytics.events.bankAccountMissing())
                }
                is BankState.Unavailable -> {
                    bankAccountMissing = false
                    model.reporter.send(PaymentAnalytics.events.bankUnavailableWithMethods(bankState.reason))
                }
            }
        } else {
            when (bankState) {
                BankState.NoBankAccount -> {
                    bankAccountMissing = true
                    model.reporter.send(PaymentAnalytics.events.bankAccountMissing())
                }
                is BankState.Unavailable -> {
                    bankAccountMissing = false
                    model.reporter.send(PaymentAnalytics.events.bankUnavailable(bankState.reason))
                }
            }
        }

        // bankMoney is always null and flagSet is always false here, whatever the bank state.
        return PaymentMethodsState(
            methods = methods,
            bankAccountMissing = bankAccountMissing,
            bankMoney = null,
            settings = data.settings,
            flagSet = false,
        )
    }

    /**
     * This is the predicate removeAll uses, so it drops exactly the methods that made
     * yandexBankActive true.
     */
    private fun isSelectable(method: PaymentMethod) = method.isYBMethodEnabled
}

/*
 * Turns each raw payment-method source into a div-card update. It passes the methods, minus new
 * cards, to the mediator and resolves the bank balance. It then builds the card wrapper with
 * option keys from the payment response, lets the view model update its cards, and emits the
 * result downstream.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.YBUtils
import com.yandex.payment.sdk.core.utils.getSelectedIndex
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentOptionNameForAnalytics
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentMethodsMappingCollector(
    private val collector: FlowCollector<PaymentMethodsUpdate>,
    private val model: DKSelectViewModel
) : FlowCollector<PaymentMethodsSource> {

    override suspend fun emit(value: PaymentMethodsSource) {
        // New-card entries are kept from the mediator only; buildPaymentMethods below still
        // receives the unfiltered list.
        val filteredMethods = value.methods.filter { it !is PaymentMethod.NewCard }
        // With no remaining methods, the mediator keeps whatever it held before.
        if (filteredMethods.isNotEmpty()) {
            model.mediator?.setMethods(filteredMethods)
            val ybNotAvailable = value.isFlagSet
            // When isFlagSet is true, a YB-unavailable analytics event is reported and the first
            // item is forced as the selection.
            if (ybNotAvailable) {
                model.reporter.reportEvent(
                    PaymentAnalytics.c()
                        .B2(PaymentOptionNameForAnalytics.YB, false)
                )
                model.mediator?.selectItem(0)
            }
        }
        // The balance is requested only when bank payments are enabled and none was provided
        val bankMoney = value.bankMoney ?: if (model.isBankEnabled) {
            YBUtils.getBalance()?.getOrNull()
        } else {
            null
        }

        // This is read after the mediator update above, so a forced selection of item 0 shows up
        // here.
        val selected = model.mediator?.currentMethods.getSelectedIndex()
        val paymentOptionsResponse = model.payment?.e()
        val optionKeyCard = paymentOptionsResponse?.f()
        val optionKeyBankAccount = paymentOptionsResponse?.c()

        val divPaymentWrapper = buildPaymentMethods(
            paymentMethods = value.methods,
            resourceProvider = model.resourceProvider,
            selectedId = selected,
            isBankAccountMissing = value.isBankAccountMissing,
            optionKeyCard = optionKeyCard,
            optionKeyBankAccount = optionKeyBankAccount,
            bankMoney = if (model.isBankEnabled) bankMoney else null,
            isBankAccountEnabled = model.isBankAccountEnabled,
            bankAccountConfig = model.bankAccountConfig,
            reporter = model.reporter
        )

        val paymentMethodsUpdate =
            PaymentMethodsUpdate(
                paymentMethods = model.updateDivCards(divPaymentWrapper),
                source = value
            )
        // This emits only after the view model has updated its cards from the wrapper.
        collector.emit(paymentMethodsUpdate)
    }
}

/*
 * Works out how much money must be added to a card to cover an order, on the given dispatcher. It
 * reports to analytics whether that amount is non-zero, then returns it.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.common.select.SumToTopUp
import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.utils.formatCurrency
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calculates topup sum based on card balance and order cost.
 */
class GetTopUpSumUseCase(
        private val eventReporter: ExtendedEventReporter,
        private val dispatchers: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Calculates topup sum
     *
     * @param cardBalance - balance of card to top up
     * @param orderCost - cost of order
     * @return calculated topup sum
     */
    suspend fun invoke(
            cardBalance: BankMoney?,
            orderCost: BankMoney?
    ): SumToTopUp = withContext(dispatchers) {
        // A null balance or cost counts as zero, so a null balance with a cost of 500 gives a
        // difference of 500.
        val cardMoneyValue = cardBalance?.value ?: BigDecimal.ZERO
        val costMoneyValue = orderCost?.value ?: BigDecimal.ZERO
        // Positive only when the order costs more than the card holds: a cost of 500 and a balance
        // of 320 give 180.
        val difference = costMoneyValue - cardMoneyValue
        // The label always uses the card's currency, even if the order's currency differs.
        val differenceToString = "$difference ${cardBalance?.currency.formatCurrency()}"

        // The difference is kept only when it is positive and both currencies are equal. A balance
        // of 600 against a cost of 500 gives -100, and a currency mismatch also fails, so both
        // fall back to a zero sum in the card's currency.
        val resultValue = SumToTopUp(difference, differenceToString)
            .takeIf { difference > BigDecimal.ZERO && cardBalance?.currency == orderCost?.currency }
            ?: SumToTopUp.createZero(cardBalance?.currency.formatCurrency())

        // Runs on every call, so each calculation logs one event saying whether a top-up is
        // needed.
        eventReporter.reportEvent(
                PaymentAnalytics.dashboardEventsFactory().sendSumToToppedUpEvent(
                        resultValue.isNonZero
                )
        )

        return@withContext resultValue
    }

}

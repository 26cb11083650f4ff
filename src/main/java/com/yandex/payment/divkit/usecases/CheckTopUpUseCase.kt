/*
 * Decides on a background dispatcher whether a payment can go ahead or the card must be topped up
 * first. It returns ContinuePayment early for non-YB methods, when YBUtils is disabled, or when
 * there is no order cost. Otherwise it either computes a top-up sum locally or asks
 * YBUtils.checkPayment, and it reports analytics events along the way. A failed remote check falls
 * back to continuing the payment.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.bank.CheckPaymentInfo
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.YBUtils
import com.yandex.payment.sdk.core.utils.id
import com.yandex.payment.sdk.core.utils.isYBMethodEnabled
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CheckTopUpUseCase(
    private val getSumToTopUpUseCase: GetTopUpSumUseCase,
    private val eventReporter: ExtendedEventReporter,
    private val dispatchers: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Runs on dispatchers, which is Dispatchers.Default unless one is injected. cardBalance is
     * used only when a top-up sum is computed.
     */
    suspend operator fun invoke(
        orderCost: BankMoney?,
        cardBalance: BankMoney,
        currentPaymentMethod: PaymentMethod,
        isCheckPaymentEnabled: Boolean,
        isTopUpEnabled: Boolean
    ): CheckTopUpResultState = withContext(dispatchers) {
        if (!currentPaymentMethod.isYBMethodEnabled()) {
            return@withContext CheckTopUpResultState.ContinuePayment
        }
        val ybUtils = YBUtils
        if (!ybUtils.isEnabled || orderCost == null) {
            return@withContext CheckTopUpResultState.ContinuePayment
        }
        // Without the remote check, a top-up is offered only if top-up is enabled and the computed
        // sum is non-zero. For example, a zero sum continues the payment and reports no event.
        if (!isCheckPaymentEnabled) {
            return@withContext if (isTopUpEnabled) {
                val sumToTopUp = getSumToTopUpUseCase.invoke(cardBalance, orderCost)
                if (sumToTopUp.isNonZero) {
                    eventReporter.reportEvent(PaymentAnalytics.instance.divkit().bankTopUpBnplUnlockEvent(false))
                    CheckTopUpResultState.TopUp(sumToTopUp)
                } else {
                    CheckTopUpResultState.ContinuePayment
                }
            } else {
                CheckTopUpResultState.ContinuePayment
            }
        }
        eventReporter.reportEvent(PaymentAnalytics.instance.divkit().bankCheckpaymentEvent())
        // orderCost is smart-cast to non-null by the check above. A missing currency is passed as
        // an empty string, and any failure of checkPayment becomes null through getOrNull.
        val checkPaymentResult = ybUtils.checkPayment(
            currentPaymentMethod.id,
            orderCost.value,
            orderCost.currency.orEmpty()
        ).getOrNull()
        if (checkPaymentResult != null) {
            eventReporter.reportEvent(
                PaymentAnalytics.instance.divkit().bankCheckpaymentEvent().asSuccess()
            )
            // An allowed order goes on; a denied one is topped up by the calculated sum first.
            when (checkPaymentResult.resolution) {
                CheckPaymentInfo.Resolution.Allowed -> CheckTopUpResultState.ContinuePayment
                // Unlike the local path above, a Denied result returns TopUp without checking
                // isNonZero.
                CheckPaymentInfo.Resolution.Denied -> CheckTopUpResultState.TopUp(getSumToTopUpUseCase.invoke(cardBalance, orderCost))
            }
        } else {
            eventReporter.reportEvent(
                PaymentAnalytics.instance.divkit().bankCheckpaymentEvent().asError("check payment failed")
            )
            CheckTopUpResultState.ContinuePayment
        }
    }
}

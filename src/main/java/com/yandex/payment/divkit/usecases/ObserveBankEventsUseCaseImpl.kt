/*
 * Wraps the state flow from YBUtils so that each bank event is reported as a dashboard analytics
 * event and then passed on unchanged. Because onEach runs per emission, events are reported only
 * while a caller collects the returned flow. The reporter is injected, so every report goes
 * through that one instance.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.bank.BankEvent
import com.yandex.payment.sdk.core.utils.YBUtils
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class ObserveBankEventsUseCaseImpl(
        private val eventReporter: ExtendedEventReporter,
) : ObserveBankEventsUseCase {

    /**
     * Builds and returns the flow without collecting it, so calling this alone reports nothing.
     */
    override suspend fun observe(): Flow<BankEvent> {
        // Six event kinds map one-to-one onto dashboard events, and any other event passes through
        // with no report.
        return YBUtils
                .getStateFlow()
                .onEach { event ->
                    when (event) {
                        //bank flow events
                        BankEvent.Replenishment.Failed -> eventReporter.reportEvent(
                                PaymentAnalytics.dashboardEventsFactory().trySbpReplenishmentErrorTapEvent()
                        )

                        // Failed and Pending replenishments map to the SBP error-tap and
                        // in-process events.
                        BankEvent.Replenishment.Pending -> eventReporter.reportEvent(
                                PaymentAnalytics.dashboardEventsFactory().trySbpReplenishmentInProcessEvent()
                        )

                        // The card sheet's shown and user-dismissed events map to the bank-choose
                        // sheet's show and cross-tap events.
                        BankEvent.OpenCardSheetShown -> {
                            eventReporter.reportEvent(
                                    PaymentAnalytics.dashboardEventsFactory().sbpNeedBankChooseSheetShow()
                            )
                        }

                        // The top-up sheet's shown and user-dismissed events map to the
                        // need-top-up show and cross-tap events.
                        BankEvent.TopUpSheetShown -> {
                            eventReporter.reportEvent(
                                    PaymentAnalytics.dashboardEventsFactory().sbpNeedTopUpShow()
                            )
                        }

                        BankEvent.OpenCardSheetDismissedByUser -> {
                            eventReporter.reportEvent(
                                    PaymentAnalytics.dashboardEventsFactory().sbpNeedBankChooseSheetCrossTap()
                            )
                        }

                        BankEvent.TopUpSheetDismissedByUser -> {
                            eventReporter.reportEvent(
                                    PaymentAnalytics.dashboardEventsFactory().sbpNeedTopUpCrossTap()
                            )
                        }

                        else -> {} // Do nothing
                    }
                }
    }
}

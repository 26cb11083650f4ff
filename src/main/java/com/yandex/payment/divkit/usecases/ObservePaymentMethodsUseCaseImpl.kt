/*
 * Turns a stream of payment data into ready-to-show payment method state by pairing it with the
 * bank state. For each pair, buildCombinedState checks whether any method has the bank method
 * enabled. Depending on the bank state, it reports analytics, drops bank methods or starts plus
 * card syncing. buildPaymentMethodsState then pushes the non-new-card methods into the caller's
 * params and may fetch a balance. It builds the method list with createPaymentMethodsUtil and lets
 * the SBP resource use case finish it. These side effects run on every combined emission, so
 * analytics events can repeat.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.select.DKSelectViewModelRefactor
import com.yandex.payment.divkit.select.createPaymentMethodsUtil
import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.bank.BankState
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.payment.sdk.core.utils.YBUtils
import com.yandex.payment.sdk.core.utils.isYBMethodEnabled
import com.yandex.payment.sdk.core.utils.toIntValue
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentOptionNameForAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class ObservePaymentMethodsUseCaseImpl(
    private val provideExternalSbpResourcesUseCase: ProvideExternalSbpResourcesUseCase,
    private val resourceProvider: ResourceProvider,
    private val eventReporter: ExtendedEventReporter,
) : ObservePaymentMethodsUseCase {

    /**
     * The returned flow emits once both sources have emitted. After that it emits again whenever
     * either one emits, and each emission reruns the whole pipeline, including its analytics and
     * params calls.
     */
    override suspend fun observePaymentMethods(
        scope: CoroutineScope,
        flow: Flow<DKSelectViewModelRefactor.PaymentData>,
        params: ObservePaymentMethodsUseCase.ObservePaymentMethodsParams,
    ): Flow<ObservePaymentMethodsUseCase.PaymentAndPlusCardState> {
        // When observeUnavailable yields null, a single Unavailable state with the NO_BANK_ADAPTER
        // reason is used, so combine still emits for every payment data value.
        val bankStates = YBUtils.observeUnavailable(scope) ?: flowOf(BankState.Unavailable(NO_BANK_ADAPTER))
        return flow.combine(bankStates) { data, bankState ->
            buildCombinedState(data, bankState, params.startPlusCardSyncing)
        }.map { combined -> buildPaymentMethodsState(combined, params) }
    }

    private fun buildCombinedState(
        data: DKSelectViewModelRefactor.PaymentData,
        bankState: BankState,
        startPlusCardSyncing: () -> Unit,
    ): PaymentAndPlusCardStateCombined {
        val methods = data.methods.toMutableList()
        // selectedMethod only decides which branch runs; buildStateForSelectedMethod receives it
        // but never reads it.
        val selectedMethod = methods.firstOrNull { it.isYBMethodEnabled() }

        // With no bank-enabled method, every method is kept and buildFallbackState decides whether
        // the plus card should be opened.
        if (selectedMethod == null) {
            val (plusCardBalance, shouldOpenPlusCard) = buildFallbackState(bankState, startPlusCardSyncing)
            return PaymentAndPlusCardStateCombined(
                methods = methods,
                shouldOpenPlusCard = shouldOpenPlusCard,
                plusCardAmount = plusCardBalance,
                paymentSettings = data.paymentSettings,
                shouldSelectPlusCard = false,
                shouldSetPlusCardAmount = false,
            )
        }

        return buildStateForSelectedMethod(data, bankState, methods, selectedMethod)
    }

    private fun buildStateForSelectedMethod(
        data: DKSelectViewModelRefactor.PaymentData,
        bankState: BankState,
        methods: List<PaymentMethod>,
        selectedMethod: PaymentMethod,
    ): PaymentAndPlusCardStateCombined {
        val updatedMethods = methods.toMutableList()
        val shouldSelectPlusCard: Boolean

        // NoBankAccount removes every bank-enabled method, so [bank-enabled method, card] becomes
        // [card], and it marks the plus card to be opened. Unavailable keeps the list as it is.
        when (bankState) {
            is BankState.NoBankAccount -> {
                shouldSelectPlusCard = true
                updatedMethods.removeAll { it.isYBMethodEnabled() }
                eventReporter.reportEvent(PaymentAnalytics.eventFactory.noBankAccount())
            }
            is BankState.Unavailable -> {
                shouldSelectPlusCard = false
                eventReporter.reportEvent(PaymentAnalytics.eventFactory.bankMethodUnavailable(bankState.reason))
            }
        }

        return PaymentAndPlusCardStateCombined(
            methods = updatedMethods,
            shouldOpenPlusCard = shouldSelectPlusCard,
            plusCardAmount = null,
            paymentSettings = data.paymentSettings,
            shouldSelectPlusCard = false,
            shouldSetPlusCardAmount = false,
        )
    }

    /**
     * Returns the balance paired with the open-plus-card flag. The balance is null in both
     * branches, and only NoBankAccount calls startPlusCardSyncing.
     */
    private fun buildFallbackState(
        bankState: BankState,
        startPlusCardSyncing: () -> Unit,
    ): Pair<BankMoney?, Boolean> {
        return when (bankState) {
            is BankState.NoBankAccount -> {
                eventReporter.reportEvent(PaymentAnalytics.eventFactory.noBankAccount())
                startPlusCardSyncing()
                null to true
            }
            is BankState.Unavailable -> {
                eventReporter.reportEvent(PaymentAnalytics.eventFactory.bankUnavailable(bankState.reason))
                null to false
            }
        }
    }

    private suspend fun buildPaymentMethodsState(
        stateCombined: PaymentAndPlusCardStateCombined,
        params: ObservePaymentMethodsUseCase.ObservePaymentMethodsParams,
    ): ObservePaymentMethodsUseCase.PaymentAndPlusCardState {
        // New-card entries are left out of what is pushed to params, so [card, NewCard] sets
        // [card]. A list holding only NewCard leaves params unchanged.
        val methodsOnly = stateCombined.methods.filter { it !is PaymentMethod.NewCard }

        if (methodsOnly.isNotEmpty()) {
            params.setMethods(methodsOnly)

            if (stateCombined.shouldSelectPlusCard) {
                eventReporter.reportEvent(
                    PaymentAnalytics.eventFactory
                        .paymentOptionSelected(PaymentOptionNameForAnalytics.YB, false)
                )
                params.selectPaymentMethod(0)
            }
        }

        // Balance is fetched only when top-up is enabled and no amount is known yet
        val plusCardAmount = if (params.isTopUpEnabled && stateCombined.plusCardAmount == null) {
            // A missing or failed balance result becomes null, which means no amount is shown.
            YBUtils.getBalance()?.getOrNull()
        } else {
            stateCombined.plusCardAmount
        }

        // This list is built from stateCombined.methods, which still includes NewCard entries. The
        // selected index is read back from params after the updates above.
        val dkPaymentMethodsWithoutResources = stateCombined.methods.createPaymentMethodsUtil(
            selectedIndex = params.selectedIndex().toIntValue(),
            openYandexBankCard = stateCombined.shouldOpenPlusCard,
            // The core's PaymentSettings carries no Yandex Bank product or merchant key.
            productId = null,
            yandexBankMerchantKey = null,
            bankMoney = if (params.isTopUpEnabled) plusCardAmount else null,
            isBiometryPayAvailable = params.isDebranding,
            metaJson = params.metaJson,
            eventReporter = eventReporter,
            resourceProvider = resourceProvider,
        )

        val dkPaymentMethods =
            provideExternalSbpResourcesUseCase.provideResources(dkPaymentMethodsWithoutResources)

        return ObservePaymentMethodsUseCase.PaymentAndPlusCardState(
            dkPaymentMethods,
            stateCombined.paymentSettings,
            stateCombined.methods,
            stateCombined.shouldOpenPlusCard,
            stateCombined.shouldSetPlusCardAmount,
            stateCombined.plusCardAmount,
        )
    }

    private companion object {
        const val NO_BANK_ADAPTER = "no bank adapter"
    }

    /**
     * Carries the result of the combine step to buildPaymentMethodsState. shouldOpenPlusCard feeds
     * openYandexBankCard, and shouldSelectPlusCard controls the automatic selection of index 0.
     */
    internal class PaymentAndPlusCardStateCombined(
        val methods: List<PaymentMethod>,
        val shouldOpenPlusCard: Boolean,
        val plusCardAmount: BankMoney?,
        val paymentSettings: PaymentSettings?,

        val shouldSelectPlusCard: Boolean,
        val shouldSetPlusCardAmount: Boolean,
    )

}

/*
 * Declares the contract for turning payment-method responses into combined payment and Plus card
 * state. It also declares the input bundle and the result holder that contract uses.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.select.DKPaymentMethods
import com.yandex.payment.divkit.select.DKSelectViewModelRefactor
import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal interface ObservePaymentMethodsUseCase {
    /**
     * Processing runs in the given scope, and the result is a flow of combined state derived from
     * the response flow.
     */
    suspend fun observePaymentMethods(
            processingScope: CoroutineScope,
            methodResponseFlow: Flow<DKSelectViewModelRefactor.PaymentData>,
            paymentParams: ObservePaymentMethodsParams,
    ): Flow<PaymentAndPlusCardState>

    /**
     * Bundles flags and callbacks through which the implementation reads and changes selection
     * state held elsewhere. The selectedIndex and payment callbacks may return null.
     */
    class ObservePaymentMethodsParams(
            val metaJson: String?,
            val isTopUpEnabled: Boolean,
            val isDebranding: Boolean,
            val setMethods: (List<PaymentMethod>) -> Unit,
            val selectPaymentMethod: (index: Int) -> Unit,
            val selectedIndex: () -> Int?,
            val startPlusCardSyncing: () -> Unit,
            val payment: () -> DKSelectViewModelRefactor.PaymentData?,
    )

    /**
     * Pairs the method lists and settings with whether the Plus card should open and whether its
     * amount should be set. The plusCardAmount value may be null.
     */
    class PaymentAndPlusCardState(
            val dkMethods: DKPaymentMethods,
            val paymentSettings: PaymentSettings?,
            val methods: List<PaymentMethod>,
            val shouldOpenPlusCard: Boolean,
            val shouldSetPlusCardAmount: Boolean,
            val plusCardAmount: BankMoney?,
    )
}

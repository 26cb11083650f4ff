package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.select.DKPaymentMethods
import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.data.PaymentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface ObservePaymentMethodsUseCase {
    suspend fun observePaymentMethods(
            processingScope: CoroutineScope,
            methodResponseFlow: Flow<MethodsResponse?>,
            paymentParams: ObservePaymentMethodsParams,
    ): Flow<PaymentAndPlusCardState>

    /**
     * The callbacks let the use case read and change the caller's payment selection and start
     * plus-card syncing, while the state itself stays with the caller.
     */
    class ObservePaymentMethodsParams(
            val metaJson: String?,
            val isTopUpEnabledFlag: Boolean,
            val debranding: Boolean,
            val setMethods: (Methods?) -> Unit,
            val selectPaymentMethod: (payOption: PayOption) -> Unit,
            val getSelectedIndex: () -> Int?,
            val startPlusCardSyncing: () -> Boolean,
            val getPayment: () -> PayOption?,
    )

    /**
     * Besides the methods, this says whether the plus card should be opened and whether its amount
     * should be set. plusCardAmount may be null.
     */
    class PaymentAndPlusCardState(
            val dkMethods: DKPaymentMethods,
            val paymentSettings: PaymentSettings?,
            val methods: List<PayOption>,
            val shouldOpenPlusCard: Boolean,
            val shouldSetPlusCardAmount: Boolean,
            val plusCardAmount: BankMoney?,
    )
}

/*
 * Builds the select-screen view model for a ViewModelProvider. The constructor captures use cases,
 * the payment API, the event reporter and a challenge-finish flow, and each create call constructs
 * a new DKSelectViewModelRefactor from them. The factory keeps no state beyond these references,
 * so every model it creates shares the same use-case instances and the same flow.
 */
package com.yandex.payment.divkit.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.CheckTopUpUseCase
import com.yandex.payment.divkit.usecases.CoordinatorUseCase
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCase
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase
import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase
import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCase
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase
import com.yandex.payment.divkit.usecases.PayByCardUseCase
import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCase
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCase
import com.yandex.payment.divkit.usecases.ReinitPaymentUseCase
import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import kotlinx.coroutines.flow.Flow

/**
 * The view model's arguments are passed by position in create, so adding or reordering parameters
 * of DKSelectViewModelRefactor needs that call changed to match. finishChallengeFlow is forwarded
 * untouched, so the model collects exactly the flow instance this factory's caller supplied. A
 * ViewModelProvider keeps the model it gets for each key, so create runs again only when no model
 * is stored for that key.
 */
internal class DKViewModelFactory(
    private val fetchSelectMethodUsecase: FetchSelectMethodUsecase,
    private val eventReporter: ExtendedEventReporter,
    private val resourceProvider: ResourceProvider,
    private val payBySbpTokenUseCase: PayBySbpTokenUseCase,
    private val paymentApi: PaymentApi,
    private val checkTopUpUseCase: CheckTopUpUseCase,
    private val getTopUpSumUseCase: GetTopUpSumUseCase,
    private val coordinatorUseCase: CoordinatorUseCase,
    private val finishChallengeFlow : Flow<Any?>,
    private val isDkSelectViewModelRefactoringEnabled : Boolean,
    private val fetchPaymentDetailsUseCase : FetchPaymentDetailsUseCase,
    private val payByCardUseCase: PayByCardUseCase,
    private val reinitPaymentUseCase: ReinitPaymentUseCase,
    private val plusCardSyncingUseCase: PlusCardSyncingUseCase,
    private val plusCardTopUpSyncingUseCase: PlusCardTopUpSyncingUseCase,
    private val observeBankEventsUseCase: ObserveBankEventsUseCase,
    private val observePaymentMethodsUseCase: ObservePaymentMethodsUseCase,
    private val sendAnalyticsForPaymentMethodUseCase: SendAnalyticsForPaymentMethodUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked. The view model is cast to whatever T the caller asked for,
     * so a wrong type fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // The older DKSelectViewModel, which the flag picked when off, is not in the tree: the
        // refactored model serves either way.
        return DKSelectViewModelRefactor(
            paymentApi,
            eventReporter,
            fetchPaymentDetailsUseCase,
            sendAnalyticsForPaymentMethodUseCase,
            reinitPaymentUseCase ,
            plusCardSyncingUseCase,
            plusCardTopUpSyncingUseCase,
            payBySbpTokenUseCase,
            payByCardUseCase,
            checkTopUpUseCase,
            observeBankEventsUseCase,
            observePaymentMethodsUseCase,
            fetchSelectMethodUsecase,
            coordinatorUseCase,
            finishChallengeFlow
        ) as T
    }
}

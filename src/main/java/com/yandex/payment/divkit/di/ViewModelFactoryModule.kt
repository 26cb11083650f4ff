/*
 * Builds the ViewModel factories for the DivKit select, challenger and exit screens, plus the two
 * top-up use cases they depend on. Each method is a single constructor call, so every call returns
 * a new object and no state is kept. Most inputs come from SelectModule, but
 * createGetTopUpSumUseCase is a root here. Its result feeds createCheckTopUpUseCase,
 * createDKViewModelFactory and SelectModule.createPlusCardTopUpSyncingUseCase. The select factory
 * can only be assembled once all eighteen of its arguments exist.
 */
package com.yandex.payment.divkit.di

import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase
import com.yandex.payment.divkit.challenger.DKChallengerViewModelFactory
import com.yandex.payment.divkit.exitscreen.DKExitScreenViewModelFactory
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.select.DKViewModelFactory
import com.yandex.payment.divkit.usecases.CheckTopUpUseCase
import com.yandex.payment.divkit.usecases.CoordinatorUseCase
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase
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

internal class ViewModelFactoryModule {
    /**
     * finishChallengeFlow is typed Flow<*>, so a flow of any element type is accepted.
     * isDkSelectViewModelRefactoringEnabled is a plain flag forwarded to the factory unchanged,
     * like every other argument here.
     */
    fun createDKViewModelFactory(
        fetchSelectMethodUsecase: FetchSelectMethodUsecase,
        eventReporter: ExtendedEventReporter,
        resourceProvider: ResourceProvider,
        payBySbpTokenUseCase: PayBySbpTokenUseCase,
        paymentApi: PaymentApi,
        checkTopUpUseCase: CheckTopUpUseCase,
        getTopUpSumUseCase: GetTopUpSumUseCase,
        coordinatorUseCase: CoordinatorUseCase,
        finishChallengeFlow: Flow<*>,
        isDkSelectViewModelRefactoringEnabled: Boolean,
        fetchPaymentDetailsUseCase: FetchPaymentDetailsUseCase,
        payByCardUseCase: PayByCardUseCase,
        reinitPaymentUseCase: ReinitPaymentUseCase,
        plusCardSyncingUseCase: PlusCardSyncingUseCase,
        plusCardTopUpSyncingUseCase: PlusCardTopUpSyncingUseCase,
        observeBankEventsUseCase: ObserveBankEventsUseCase,
        observePaymentMethodsUseCase: ObservePaymentMethodsUseCase,
        sendAnalyticsForPaymentMethodUseCase: SendAnalyticsForPaymentMethodUseCase
    ): DKViewModelFactory {
        return DKViewModelFactory(
            fetchSelectMethodUsecase,
            eventReporter,
            resourceProvider,
            payBySbpTokenUseCase,
            paymentApi,
            checkTopUpUseCase,
            getTopUpSumUseCase,
            coordinatorUseCase,
            finishChallengeFlow,
            isDkSelectViewModelRefactoringEnabled,
            fetchPaymentDetailsUseCase,
            payByCardUseCase,
            reinitPaymentUseCase,
            plusCardSyncingUseCase,
            plusCardTopUpSyncingUseCase,
            observeBankEventsUseCase,
            observePaymentMethodsUseCase,
            sendAnalyticsForPaymentMethodUseCase,
        )
    }

    /**
     * Its first argument is the result of SelectModule.createFetchChallengerScreenUseCase, so that
     * use case must be built before this factory.
     */
    fun createDKChallengerViewModelFactory(
        fetchChallengerScreenUseCase: FetchChallengerScreenUseCase,
        eventReporter: ExtendedEventReporter,
        resIdProvider: ChallengerResIdProvider,
        paymentApi: PaymentApi,
    ): DKChallengerViewModelFactory {
        return DKChallengerViewModelFactory(
            fetchChallengerScreenUseCase,
            eventReporter,
            resIdProvider,
            paymentApi,
        )
    }

    /**
     * Takes the result of createGetTopUpSumUseCase, so that method must be called first.
     */
    fun createCheckTopUpUseCase(
        getTopUpSumUseCase: GetTopUpSumUseCase,
        eventReporter: ExtendedEventReporter
    ): CheckTopUpUseCase {
        return CheckTopUpUseCase(getTopUpSumUseCase, eventReporter)
    }

    /**
     * Takes the use case built by SelectModule.createFetchExitScreenUseCase.
     */
    fun createDKExitScreenViewModelFactory(
        fetchExitScreenUseCase: FetchExitScreenUseCase,
        eventReporter: ExtendedEventReporter
    ): DKExitScreenViewModelFactory {
        return DKExitScreenViewModelFactory(fetchExitScreenUseCase, eventReporter)
    }

    /**
     * Needs only the reporter, so it can be built early. Pass the same instance on to each
     * consumer if they must share it.
     */
    fun createGetTopUpSumUseCase(eventReporter: ExtendedEventReporter): GetTopUpSumUseCase {
        return GetTopUpSumUseCase(eventReporter)
    }
}

/*
 * Builds the CVV view-model factory from what the CVV screen needs: the card payment coordinator,
 * the CVV fetch use case, the action receiver, a PaymentApi and resources.
 */
package com.yandex.payment.divkit.di

import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.cvv_confirm.CvvViewModelFactory
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi

internal class CvvViewModelFactoryModule {

    fun provideCvvViewModelFactory(
        coordinator: PayByCardCoordinator,
        fetchCvvConfirmUseCase: FetchCvvConfirmUseCase,
        actionFlowReceiver: ActionReceiver,
        paymentApi: PaymentApi,
        resourceProvider: ResourceProvider,
    ): CvvViewModelFactory {
        // The constructor takes the use case first and the coordinator second, the reverse of this
        // method's parameter order, so check positions when adding or moving arguments.
        return CvvViewModelFactory(
            fetchCvvConfirmUseCase,
            coordinator,
            paymentApi,
            actionFlowReceiver,
            resourceProvider,
        )
    }
}

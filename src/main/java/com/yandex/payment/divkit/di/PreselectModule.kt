/*
 * Builds the preselect view-model factory, passing the method-selection fetch use case, event
 * reporter, resources and PaymentApi straight through in the order they arrive. A new constructor
 * argument must be added to both signatures.
 */
package com.yandex.payment.divkit.di

import com.yandex.payment.divkit.preselect.DKPreselectViewModelFactory
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class PreselectModule {

    fun provideDKPreselectViewModelFactory(
        fetchSelectMethodUsecase: FetchSelectMethodUsecase,
        eventReporter: ExtendedEventReporter,
        resourceProvider: ResourceProvider,
        paymentApi: PaymentApi
    ): DKPreselectViewModelFactory {
        return DKPreselectViewModelFactory(
            fetchSelectMethodUsecase,
            eventReporter,
            resourceProvider,
            paymentApi
        )
    }
}

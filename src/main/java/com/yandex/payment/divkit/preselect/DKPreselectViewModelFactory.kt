/*
 * Supplies DKPreselectViewModel instances built from the select-method use case, event reporter,
 * resource provider and payment API passed in at construction, for ViewModelProvider to call.
 */
package com.yandex.payment.divkit.preselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class DKPreselectViewModelFactory(
    private val fetchSelectMethodUsecase: FetchSelectMethodUsecase,
    private val eventReporter: ExtendedEventReporter,
    private val resourceProvider: ResourceProvider,
    private val paymentApi: PaymentApi,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked: a DKPreselectViewModel is returned for any requested class,
        // and the cast to T is unchecked.
        return DKPreselectViewModel(
            fetchSelectMethodUsecase,
            eventReporter,
            resourceProvider,
            paymentApi
        ) as T
    }
}

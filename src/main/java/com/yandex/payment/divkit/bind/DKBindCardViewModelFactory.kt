/*
 * Builds DKBindCardViewModel for a ViewModelProvider, passing it the fetch-screen use case, event
 * reporter and payment API this factory was created with.
 */
package com.yandex.payment.divkit.bind

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class DKBindCardViewModelFactory(
    private val fetchBindCardScreenUseCase: FetchBindCardScreenUseCase,
    private val eventReporter: ExtendedEventReporter,
    private val paymentApi: PaymentApi
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact class match is served, so the unchecked cast to T below always holds; any
        // other class, even ViewModel itself, reaches the exception.
        if (modelClass == DKBindCardViewModel::class.java)
            return DKBindCardViewModel(
                fetchBindCardScreenUseCase,
                eventReporter,
                paymentApi
            ) as T
        throw IllegalStateException("Unknown view model")
    }

}

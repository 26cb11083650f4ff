/*
 * Creates DKChallengerViewModel instances for ViewModelProvider, passing the four dependencies
 * held by the factory straight to the ViewModel constructor.
 */
package com.yandex.payment.divkit.challenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class DKChallengerViewModelFactory(
    private val fetchUseCase: FetchChallengerScreenUseCase,
    private val eventReporter: ExtendedEventReporter,
    private val resIdProvider: ChallengerResIdProvider,
    private val paymentApi: PaymentApi,
) : ViewModelProvider.Factory {
    /**
     * Only the exact DKChallengerViewModel class is accepted, and any other class throws
     * IllegalStateException. The unchecked cast holds because the class was just matched.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass == DKChallengerViewModel::class.java) {
            DKChallengerViewModel(fetchUseCase, eventReporter, resIdProvider, paymentApi) as T
        } else {
            throw IllegalStateException("Unknown view model")
        }
    }
}

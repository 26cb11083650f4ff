/*
 * Builds ExitScreenViewModel instances for the lifecycle ViewModelProvider. Each one gets the
 * fetch use case and event reporter given to this factory, and a request for any other class
 * throws IllegalStateException.
 */
package com.yandex.payment.divkit.exitscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

class DKExitScreenViewModelFactory(
    private val fetchExitScreenUseCase: FetchExitScreenUseCase,
    private val eventReporter: ExtendedEventReporter,
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            // The match uses class equality, so the cast to T only runs when T is exactly
            // ExitScreenViewModel.
            ExitScreenViewModel::class.java -> ExitScreenViewModel(fetchExitScreenUseCase, eventReporter) as T
            else -> throw IllegalStateException("Unknown view model")
        }
    }
}

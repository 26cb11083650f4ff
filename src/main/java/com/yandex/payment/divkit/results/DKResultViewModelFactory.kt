/*
 * Builds a new DKResultViewModel around the shared fetch-result-screen use case on every call. It
 * serves both the ViewModelProvider path through create and the payment result factory path
 * through get.
 */
package com.yandex.payment.divkit.results

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.common.result.ResultViewModelFactory
import com.yandex.payment.divkit.usecases.FetchResultScreenUseCase

internal class DKResultViewModelFactory(
    private val fetchResultScreenUseCase: FetchResultScreenUseCase
) : ViewModelProvider.Factory, ResultViewModelFactory {

    override fun get(): ViewModel {
        return DKResultViewModel(fetchResultScreenUseCase)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DKResultViewModel(fetchResultScreenUseCase) as T
    }
}

/*
 * Creates CvvConfirmViewModel for a ViewModelProvider, passing its five dependencies through
 * unchanged. It builds no other view model class.
 */
package com.yandex.payment.divkit.cvv_confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi

internal class CvvViewModelFactory(
    private val fetchCvvConfirmUseCase: FetchCvvConfirmUseCase,
    private val coordinator: PayByCardCoordinator,
    private val paymentApi: PaymentApi,
    private val actionFlowReceiver: ActionReceiver,
    private val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails this check with an IllegalStateException, so the
        // unchecked cast below only ever returns a CvvConfirmViewModel.
        check(modelClass == CvvConfirmViewModel::class.java) {
            "Unknown view model"
        }
        return CvvConfirmViewModel(
            fetchCvvConfirmUseCase,
            coordinator,
            paymentApi,
            actionFlowReceiver,
            resourceProvider,
        ) as T
    }
}

/*
 * Builds BindViewModel through the saved-state factory. The SavedStateHandle created for the owner
 * reaches the view model, so it can read its card-id and 3DS arguments.
 */
package com.yandex.payment.sdk.ui.bind

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.model.PaymentCallbacksHolder

internal class BindViewModelFactory(
    private val paymentApi: PaymentApi,
    private val paymentCallbacksHolder: PaymentCallbacksHolder,
    owner: SavedStateRegistryOwner,
    defaultValues: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultValues) {

    /**
     * Returns a BindViewModel whatever modelClass is requested. If T is another type, the
     * unchecked cast fails at the caller.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = BindViewModel(paymentApi, paymentCallbacksHolder, handle) as T
}

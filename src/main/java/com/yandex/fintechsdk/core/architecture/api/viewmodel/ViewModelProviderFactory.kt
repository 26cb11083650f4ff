package com.yandex.fintechsdk.core.architecture.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the one view model its lambda makes, whatever class the provider asks for.
 */
class ViewModelProviderFactory(
    private val create: () -> ViewModel,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}

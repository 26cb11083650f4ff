package com.yandex.payment.sdk.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes the flex screens' view models from the providers their component binds by class.
 */
internal open class FlexViewModelFactory(
    private val creators: Map<Class<out ViewModel>, Provider<out ViewModel>>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown view model $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}

package com.yandex.passport.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gets the owner's view model of the given class, made by [creator] the first time it is asked
 * for; later calls (after a configuration change, too) return the same instance.
 */
internal object PassportViewModelFactory {

    inline fun <reified T : ViewModel> from(owner: ViewModelStoreOwner, noinline creator: () -> T): T =
        from(owner, T::class.java, creator)

    fun <T : ViewModel> from(owner: ViewModelStoreOwner, modelClass: Class<T>, creator: () -> T): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(creator())!!
        }
        return ViewModelProvider(owner, factory).get(modelClass)
    }
}

/*
 * Wraps a lambda as a ViewModelProvider.Factory, so view models that take constructor arguments
 * can be created.
 */
package ru.yandex.rasp.core.util.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelFactoryProvider {
    inline fun <reified MODEL : ViewModel> provide(
        crossinline factory: () -> MODEL,
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored and the cast is unchecked, so this factory must only serve
                // requests for MODEL.
                return factory() as T
            }
        }
    }
}

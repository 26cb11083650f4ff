/*
 * Creates DirectionSelectViewModel with the injected bus. It requires an exact class match, so any
 * other modelClass, including a subclass or superclass, throws IllegalArgumentException.
 */
package ru.yandex.rasp.ui.search.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.bus.DirectionsLoadedBus
import ru.yandex.rasp.ui.search.DirectionSelectViewModel

class DirectionSelectViewModelFactory(
    private val directionsLoadedBus: DirectionsLoadedBus
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (DirectionSelectViewModel::class.java != modelClass) {
            throw IllegalArgumentException("Class must be accessible from DirectionSelectViewModel type")
        }
        return DirectionSelectViewModel(directionsLoadedBus) as T
    }
}

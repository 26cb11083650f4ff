/*
 * Creates TariffsViewModel with the injected TariffsInteractor when asked by ViewModelProvider.
 */
package ru.yandex.rasp.ui.tariffs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.interactors.TariffsInteractor

class TariffsViewModelFactory(private val tariffsInteractor: TariffsInteractor) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // Only an exact class match is served. Any other class, including a subclass, gets
            // IllegalArgumentException.
            TariffsViewModel::class.java == modelClass -> TariffsViewModel(tariffsInteractor) as T
            else -> throw IllegalArgumentException("Class must be accessible from TariffsViewModel type")
        }
}

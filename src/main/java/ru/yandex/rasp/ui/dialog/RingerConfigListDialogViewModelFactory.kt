/*
 * Builds a RingerConfigListDialogViewModel from the two interactor providers, whatever ViewModel
 * class is requested, and casts it to the requested type.
 */
package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor

class RingerConfigListDialogViewModelFactory(
    private val reminderRingerConfigInteractor: Provider<ReminderRingerConfigInteractor>,
    private val reminderInteractor: Provider<ReminderInteractor>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both providers are read on each create call, not when the factory is built.
        val ringerConfigInteractor = reminderRingerConfigInteractor.get()
        val reminderInteractor = reminderInteractor.get()
        @Suppress("UNCHECKED_CAST")
        return RingerConfigListDialogViewModel(ringerConfigInteractor, reminderInteractor) as T
    }
}

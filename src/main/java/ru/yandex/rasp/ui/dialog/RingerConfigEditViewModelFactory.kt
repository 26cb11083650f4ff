/*
 * Builds RingerConfigEditViewModel with an interactor taken from the Provider at creation time. It
 * returns that model whatever class is asked for, so the unchecked cast holds only for
 * RingerConfigEditViewModel.
 */
package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor

class RingerConfigEditViewModelFactory(
    private val reminderRingerConfigInteractor: Provider<ReminderRingerConfigInteractor>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RingerConfigEditViewModel(reminderRingerConfigInteractor.get()) as T
}

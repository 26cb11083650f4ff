/*
 * Builds the list view model with a fresh interactor from the provider and returns it cast to T,
 * whatever modelClass is asked for.
 */
package ru.yandex.rasp.ui.alarmclock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.ReminderInteractor

class AlarmClockListViewModelFactory(private val reminderInteractor: Provider<ReminderInteractor>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AlarmClockListViewModel(reminderInteractor.get()) as T
    }
}

/*
 * Creates AlarmClockListDialogViewModel from injected interactor providers and trip data held by
 * the factory. setTripAlarmClockData must be given non-null data before create is called, because
 * create asserts it is non-null.
 */
package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.model.alarmclock.TripAlarmClockData

internal class AlarmClockListDialogViewModelFactory(
    private val reminderInteractorProvider: Provider<ReminderInteractor>,
    private val stationInteractorProvider: Provider<StationInteractor>
) : ViewModelProvider.Factory {

    /**
     * The last value set wins; it is read only in create.
     */
    private var tripAlarmClockData: TripAlarmClockData? = null

    fun setTripAlarmClockData(tripAlarmClockData: TripAlarmClockData?) {
        this.tripAlarmClockData = tripAlarmClockData
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call takes instances from the providers, and the result is cast to T without
        // checking modelClass.
        return AlarmClockListDialogViewModel(reminderInteractorProvider.get(), stationInteractorProvider.get(), tripAlarmClockData!!) as T
    }
}

/*
 * Builds the alarm view model from a fresh MediaManager and the silent flag, casting to T whatever
 * modelClass is asked for.
 */
package ru.yandex.rasp.ui.alarmclock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.media.MediaManager

class AlarmClockViewModelFactory(private val mediaManager: Provider<MediaManager>, private val isSilent: Boolean) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AlarmClockViewModel(mediaManager.get(), isSilent) as T
    }
}

package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.data.model.ReminderRingerConfig
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor
import timber.log.Timber

/**
 * Edits the ringer settings of one reminder kind: load, change, save.
 */
class RingerConfigEditViewModel(
    private val ringerConfigInteractor: ReminderRingerConfigInteractor
) : BaseViewModel() {

    private val configLiveData = MutableLiveData<ReminderRingerConfig>()
    val config: LiveData<ReminderRingerConfig> get() = configLiveData

    fun load(reminderType: ReminderType) {
        addDisposable(
            ringerConfigInteractor.getConfigAsync(reminderType)
                .subscribeOn(Schedulers.io())
                .subscribe({ configLiveData.postValue(it) }, { Timber.e(it) })
        )
    }

    fun save(vibrateEnabled: Boolean, soundIncreasing: Boolean, volume: Int) {
        val current = configLiveData.value ?: return
        val changed = current.copy(vibrateEnabled = vibrateEnabled, soundInIncreasing = soundIncreasing, volume = volume)
        configLiveData.value = changed
        addDisposable(
            ringerConfigInteractor.saveConfigAsync(changed)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Timber.e(it) })
        )
    }
}

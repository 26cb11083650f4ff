package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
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

    /**
     * Each save runs after the one before it, so the last change is the one stored; cached, a
     * save goes on when the screen closes and its subscription is disposed.
     */
    private var saving: Completable = Completable.complete()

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
        saving = saving
            .andThen(ringerConfigInteractor.saveConfigAsync(changed).ignoreElement())
            .doOnError { Timber.e(it) }
            .onErrorComplete()
            .cache()
        addDisposable(saving.subscribe())
    }
}

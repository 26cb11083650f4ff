/*
 * Loads every ringer config once, on the io scheduler, and posts them as RingerConfigItem rows to
 * mutableItems. Each row carries a click handler that posts OPEN_CARD_EDIT with its reminder type
 * to mutableEvents. A load error is only logged, and no items are posted.
 */
package ru.yandex.rasp.ui.dialog

import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.TextItem
import ru.yandex.rasp.base.ui.BaseInfoViewModel
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction.OPEN_CARD_EDIT
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor
import ru.yandex.rasp.model.alarmclock.RingerConfigItem
import timber.log.Timber

/**
 * The ringer settings of the two reminder kinds, departure first. A tap on a row routes
 * OPEN_CARD_EDIT with the row's reminder type, whose settings the fragment opens.
 */
class RingerConfigListDialogViewModel(
    private val ringerConfigInteractor: ReminderRingerConfigInteractor,
    private val reminderInteractor: ReminderInteractor
) : BaseInfoViewModel() {

    /**
     * Running in init means the first ViewModelProvider get starts the load, while a model kept
     * across recreation does not reload.
     */
    init {
        loadConfigs()
    }

    /**
     * sortedBy on a Boolean puts false before true, and the sort is stable. For example, [ARRIVAL,
     * DEPARTURE] has keys [true, false] and becomes [DEPARTURE, ARRIVAL]. A config with a null id
     * gets 0L as its row id.
     */
    private fun loadConfigs() {
        addDisposable(
            ringerConfigInteractor.getAllConfigs()
                .subscribeOn(Schedulers.io())
                .subscribe({ configs ->
                    mutableItems.postValue(
                        configs.sortedBy { it.reminderType != ReminderType.DEPARTURE_TYPE }
                            .map { config ->
                                RingerConfigItem(
                                    config.id ?: 0L,
                                    if (config.reminderType == ReminderType.DEPARTURE_TYPE) {
                                        R.string.ringer_config_departure
                                    } else {
                                        // Every type other than DEPARTURE_TYPE is titled as
                                        // arrival.
                                        R.string.ringer_config_arrival
                                    },
                                    object : TextItem.ClickHandler {
                                        override fun onClick() {
                                            // postValue can be called from any thread. Each tap
                                            // posts a new Pair even when its contents match the
                                            // previous one.
                                            mutableEvents.postValue(Pair(OPEN_CARD_EDIT, config.reminderType))
                                        }
                                    }
                                )
                            }
                    )
                }, { Timber.e(it) })
        )
    }
}

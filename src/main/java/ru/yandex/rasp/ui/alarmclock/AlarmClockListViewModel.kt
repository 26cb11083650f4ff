/*
 * Turns the stored reminders into switch rows for a list screen and reacts to taps and toggles on
 * those rows. Each emission of the reminders LiveData is mapped on an IO thread and posted to
 * items. Click handlers log analytics and post a route event. Change handlers log analytics and
 * cancel the reminder when a row is switched off. The observer is attached forever in init and
 * detached in onCleared, so both steps must stay paired.
 */
package ru.yandex.rasp.ui.alarmclock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.base.recycler.model.SwitchItem
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.ReminderWithStation
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.model.alarmclock.ArrivalSwitchItem
import ru.yandex.rasp.model.alarmclock.DepartureSwitchItem
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.arch.SingleLiveEvent
import timber.log.Timber

class AlarmClockListViewModel(private val reminderInteractor: ReminderInteractor) : BaseViewModel() {

    enum class RouteAction {
        OPEN_TRIP_THREAD
    }

    private val reminders = reminderInteractor.getAllReminderWithStationLive()
    /**
     * Lazy keeps one observer instance, because removeObserver in onCleared must receive the same
     * object that init registered.
     */
    private val remindersObserver by lazy { createRemindersObserver() }
    val items = MutableLiveData<List<SwitchItem>>()
    val routeEvent = SingleLiveEvent<Pair<RouteAction, Reminder>>()

    /**
     * This sits after the field declarations, so items and routeEvent already exist if
     * observeForever delivers a current value at once.
     */
    init {
        reminders.observeForever(remindersObserver)
    }

    private fun createArrivalItem(reminderWithStation: ReminderWithStation): SwitchItem {
        val reminder = reminderWithStation.reminder
        // A missing arrival station becomes an empty title rather than null.
        return ArrivalSwitchItem(
                reminder.id,
                reminder.trainName,
                subtitle = null,
                isEnabled = true,
                isActivated = true,
                changeHandler = createChangeHandler(reminder),
                clickHandler = createClickHandler(reminder),
                arrivalStation = reminderWithStation.arrivalStation?.stationTitleGenitive.orEmpty()
        )
    }

    private fun createDepartureItem(reminderWithStation: ReminderWithStation): SwitchItem {
        val reminder = reminderWithStation.reminder
        return DepartureSwitchItem(
                reminder.id,
                reminder.trainName,
                subtitle = null,
                isEnabled = true,
                isActivated = true,
                changeHandler = createChangeHandler(reminder),
                clickHandler = createClickHandler(reminder)
        )
    }

    private fun createRemindersObserver() =
            Observer<List<ReminderWithStation>> { onRemindersLoaded(it) }

    /**
     * Mapping runs off the main thread, and any error is only logged, so a failed update leaves
     * the previous items in place.
     */
    private fun onRemindersLoaded(list: List<ReminderWithStation>) {
        addDisposable(Completable.fromAction { updateItems(list) }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Timber.e(it) })
        )
    }

    private fun updateItems(list: List<ReminderWithStation>) {
        // Drive reminders get no row, so reminders of types ARRIVAL, DRIVE and DEPARTURE yield two
        // items.
        val updatedItems = list.mapNotNull {
            when (it.reminder.reminderType) {
                Reminder.ReminderType.ARRIVAL_TYPE -> createArrivalItem(it)
                Reminder.ReminderType.DEPARTURE_TYPE -> createDepartureItem(it)
                Reminder.ReminderType.DRIVE_TYPE -> null
            }
        }
        // postValue rather than setValue, since this runs on an IO scheduler thread.
        items.postValue(updatedItems)
    }

    fun getItems(): LiveData<List<SwitchItem>> = items

    fun getRouteEvent(): LiveData<Pair<RouteAction, Reminder>> = routeEvent

    private fun createClickHandler(reminder: Reminder) = object : SwitchItem.ClickHandler {
        override fun onClick() {
            reminder.reminderType.run {
                AnalyticsUtil.AlarmClockEvents.reportReminderClick(this)
            }
            // Carries the whole Reminder so the observer can open its trip thread.
            routeEvent.postValue(RouteAction.OPEN_TRIP_THREAD to reminder)
        }
    }

    private fun createChangeHandler(reminder: Reminder) = object : SwitchItem.ChangeHandler {
        override fun onChanged(isEnabled: Boolean) {
            // Only switching off has an effect; switching a row on does nothing here.
            if (!isEnabled) {
                reminder.reminderType.run {
                    AnalyticsUtil.AlarmClockEvents.reportReminderSwitchOff(this)
                }
                removeAlarmClock(reminder)
            }
        }
    }

    private fun removeAlarmClock(reminder: Reminder) {
        // The reminder is cancelled by its action and type, and failures are logged only.
        addDisposable(reminderInteractor.cancelReminder(reminder.action, reminder.reminderType)
                .subscribe({ }, { Timber.e(it) })
        )
    }

    override fun onCleared() {
        // Removing the observer first stops further updates from reaching a cleared model.
        reminders.removeObserver(remindersObserver)
        super.onCleared()
    }
}

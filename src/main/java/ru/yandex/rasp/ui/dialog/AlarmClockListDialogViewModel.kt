/*
 * Builds the departure and arrival alarm switch rows for one trip, and turns their toggles into
 * scheduling a reminder, cancelling one or sending a route event. Reminders for the trip's action
 * come in through an observed LiveData. Each new batch disposes the previous work, is stored as
 * the latest batch, and its rows are rebuilt on the computation scheduler. Rows are posted only
 * while their batch is still the latest, and a one-shot timer feeds the same batch back to the
 * observer when the nearer remaining window ends. When alarms cannot be scheduled, the toggled
 * action is kept pending, a permission dialog is requested, and onPermissionResult either drops
 * that action or replays it.
 */
package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.threeten.bp.temporal.ChronoUnit
import ru.yandex.rasp.base.recycler.model.SwitchItem
import ru.yandex.rasp.base.ui.BaseInfoViewModel
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction.OPEN_ALARM_PERMISSION_DIALOG
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction.OPEN_CARD_EDIT
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.data.model.Reminder.ReminderType.ARRIVAL_TYPE
import ru.yandex.rasp.data.model.Reminder.ReminderType.DEPARTURE_TYPE
import ru.yandex.rasp.data.model.ReminderWithStation
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.model.alarmclock.ArrivalSwitchItem
import ru.yandex.rasp.model.alarmclock.DepartureSwitchItem
import ru.yandex.rasp.model.alarmclock.TripAlarmClockData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber

class AlarmClockListDialogViewModel(
    private val reminderInteractor: ReminderInteractor,
    private val stationInteractor: StationInteractor,
    private val tripAlarmClockData: TripAlarmClockData
) : BaseInfoViewModel() {

    /**
     * Live reminders with their stations for this trip's action; observed forever from init until
     * onCleared removes the observer.
     */
    private val remindersLiveData: LiveData<List<ReminderWithStation>> = reminderInteractor.getReminderWithStationLive(tripAlarmClockData.action)

    /**
     * Loaded on the first rebuild, on a background thread; the arrival row title and
     * createNewAlarmClock read it, and createNewAlarmClock does nothing while it is null.
     */
    private var arrivalStation: Station? = null

    /**
     * Parsed once, on first use; if either parsed time is null, minutesLeft returns -1.
     */
    private val arrivalTime by lazy {
        TimeUtil.parseDefaultZonedDateTime(tripAlarmClockData.arrivalTime)
    }

    private val departureTime by lazy {
        TimeUtil.parseDefaultZonedDateTime(tripAlarmClockData.departureTime)
    }

    /**
     * Holds the current batch's work, the rebuild and its refresh timer; it is replaced on every
     * new batch.
     */
    private var disposables: CompositeDisposable? = null

    // List of the current batch; guarded by this, like disposables.
    private var latestReminders: List<ReminderWithStation>? = null

    /**
     * Whole minutes from departure to arrival; for example, a 10:00 departure and an 11:30 arrival
     * give 90.
     */
    private val minutesLeft: Int
        get() {
            val arrivalTime = arrivalTime
            val departureTime = departureTime
            if (arrivalTime != null && departureTime != null) {
                return ChronoUnit.MINUTES.between(departureTime.toInstant(), arrivalTime.toInstant()).toInt()
            }
            return -1
        }

    /**
     * Lazy, so the same instance is added in init, removed in onCleared and reused by the refresh
     * timer.
     */
    private val remindersObserver by lazy {
        createRemindersObserver()
    }

    /**
     * Replays the action saved by requestAlarmPermission, then clears it so it runs at most once.
     * A departure action opens the card editor with the departure time; an arrival action
     * schedules an alarm 5 minutes before the arrival date.
     */
    private fun handlePendingAction() {
        val action = pendingAction ?: return
        when (action) {
            PendingReminderAction.DEPARTURE -> mutableEvents.postValue(Pair(OPEN_CARD_EDIT, tripAlarmClockData.departureTime))
            PendingReminderAction.ARRIVAL -> tripAlarmClockData.arrivalDate?.let { createNewAlarmClock(ARRIVAL_TYPE, it, 0, 5) }
        }
        pendingAction = null
    }

    /**
     * Errors from cancelling are only logged.
     */
    private fun removeAlarmClock(reminderType: ReminderType) {
        addDisposable(reminderInteractor.cancelReminder(tripAlarmClockData.action, reminderType)
            .subscribe({ }, { Timber.e(it) }))
    }

    /**
     * Stores the action for handlePendingAction, then asks the screen to open the permission
     * dialog.
     */
    private fun requestAlarmPermission(action: PendingReminderAction) {
        pendingAction = action
        mutableEvents.postValue(Pair(OPEN_ALARM_PERMISSION_DIALOG, null))
    }

    private enum class PendingReminderAction {
        DEPARTURE,
        ARRIVAL
    }

    private var pendingAction: PendingReminderAction? = null

    init {
        remindersLiveData.observeForever(remindersObserver)
    }

    /**
     * On cancel, the pending action is dropped and the current items are posted again, so the
     * switches are redrawn from the stored list. On grant, the action runs only if scheduling is
     * allowed now; otherwise it stays pending.
     */
    fun onPermissionResult(result: AlarmPermissionRequestResult) {
        when (result) {
            AlarmPermissionRequestResult.CANCELLED -> {
                pendingAction = null
                mutableItems.postValue(mutableItems.value)
            }
            AlarmPermissionRequestResult.GRANTED -> {
                if (reminderInteractor.canScheduleAlarms()) {
                    handlePendingAction()
                }
            }
        }
    }

    /**
     * Required because observeForever does not tie the observer to any lifecycle.
     */
    override fun onCleared() {
        remindersLiveData.removeObserver(remindersObserver)
        super.onCleared()
    }

    /**
     * isEnabled comes from whether the arrival window is still open, and hasReminder from whether
     * a stored reminder of this type exists.
     */
    private fun createArrivalSwitchItem(reminderWithStation: ReminderWithStation?, isEnabled: Boolean): SwitchItem {
        val reminder = reminderWithStation?.reminder
        val trainName = reminder?.trainName ?: tripAlarmClockData.trainName
        val hasReminder = reminderWithStation != null
        val changeHandler = object : SwitchItem.ChangeHandler {
            override fun onChanged(isEnabled: Boolean) {
                AnalyticsUtil.AlarmClockEvents.reportThreadReminderClick(ARRIVAL_TYPE, isEnabled)
                // Without permission, the items are posted again so the switch is redrawn from the
                // stored list, and the action is deferred to the permission flow. With permission,
                // an alarm is set 5 minutes before the arrival date.
                if (isEnabled) {
                    if (!reminderInteractor.canScheduleAlarms()) {
                        mutableItems.postValue(mutableItems.value)
                        return requestAlarmPermission(PendingReminderAction.ARRIVAL)
                    }
                    tripAlarmClockData.arrivalDate
                        ?.let { createNewAlarmClock(ARRIVAL_TYPE, it, 0, 5) }
                } else {
                    removeAlarmClock(ARRIVAL_TYPE)
                }
            }
        }
        // The title falls back in order: the reminder station's genitive title, then the loaded
        // arrival station's genitive title, then its plain title.
        val title = reminderWithStation?.station?.titleGenitive ?: arrivalStation!!.titleGenitive ?: arrivalStation!!.title
        return ArrivalSwitchItem(-1, null, trainName, isEnabled, hasReminder, changeHandler, null, title)
    }

    /**
     * Switching on does not schedule anything here. It opens the card editor with the departure
     * time, and createDepartureAlarm schedules using the hours and minutes it is given.
     */
    private fun createDepartureSwitchItem(reminderWithStation: ReminderWithStation?, isEnabled: Boolean): SwitchItem {
        val reminder = reminderWithStation?.reminder
        val trainName = reminder?.trainName ?: tripAlarmClockData.trainName
        val hasReminder = reminderWithStation != null
        val changeHandler = object : SwitchItem.ChangeHandler {
            override fun onChanged(isEnabled: Boolean) {
                AnalyticsUtil.AlarmClockEvents.reportThreadReminderClick(DEPARTURE_TYPE, isEnabled)
                // Items are posted again before the permission check, so the switch is redrawn
                // from the stored list whether the dialog or the editor opens. Turning off, or
                // turning on while departureTime is null, cancels the departure reminder.
                if (isEnabled && departureTime != null) {
                    mutableItems.postValue(mutableItems.value)
                    if (!reminderInteractor.canScheduleAlarms()) {
                        return requestAlarmPermission(PendingReminderAction.DEPARTURE)
                    }
                    mutableEvents.postValue(
                        Pair(
                            OPEN_CARD_EDIT,
                            tripAlarmClockData.departureTime
                        )
                    )
                } else {
                    removeAlarmClock(DEPARTURE_TYPE)
                }
            }
        }
        return DepartureSwitchItem(-2, null, trainName, isEnabled, hasReminder, changeHandler, null)
    }

    /**
     * The alarm fires hours and minutes before currentDate; for example, 0 h 5 min before 12:00
     * gives 11:55, stored as epoch millis. Nothing is scheduled if the arrival date, departure
     * time or arrival station is missing.
     */
    private fun createNewAlarmClock(
        reminderType: ReminderType,
        currentDate: Date,
        hours: Int,
        minutes: Int
    ) {
        if (tripAlarmClockData.arrivalDate != null &&
            tripAlarmClockData.departureTime != null &&
            arrivalStation != null
        ) {
            val calendar = Calendar.getInstance()
            calendar.time = currentDate
            calendar.add(Calendar.MINUTE, minutes * -1)
            calendar.add(Calendar.HOUR_OF_DAY, hours * -1)
            val reminder = Reminder(
                tripAlarmClockData.uid,
                tripAlarmClockData.tripDateKey,
                tripAlarmClockData.trainNumber,
                tripAlarmClockData.trainName,
                tripAlarmClockData.departureTime,
                arrivalStation!!.title,
                reminderType,
                tripAlarmClockData.arrivalId,
                tripAlarmClockData.departureId,
                tripAlarmClockData.tripStartTime,
                calendar.time.time
            )
            addDisposable(reminderInteractor.scheduleReminderAsync(reminder)
                .subscribe({ }, { Timber.e(it) }))
        }
    }

    private fun createRemindersObserver() = Observer<List<ReminderWithStation>> {
        onRemindersChanged(it)
    }

    /**
     * Shares the lock with the synchronized blocks in updateSwitchItems, so swapping a batch and
     * checking latestReminders cannot interleave.
     */
    @Synchronized
    private fun onRemindersChanged(list: List<ReminderWithStation>) {
        // Disposing the old composite cancels both an unfinished rebuild and its pending refresh
        // timer.
        if (disposables != null && !disposables!!.isDisposed) {
            disposables!!.dispose()
        }
        latestReminders = list
        disposables = CompositeDisposable()
        disposables?.add(Completable.fromAction { updateSwitchItems(list) }
            .subscribeOn(Schedulers.computation())
            .subscribe({}, { Timber.e(it) }))
        // Also registered through addDisposable, so it is disposed along with the view model's
        // other subscriptions.
        addDisposable(disposables!!)
    }

    /**
     * Runs on the computation scheduler and may block while the arrival station loads.
     */
    private fun updateSwitchItems(list: List<ReminderWithStation>) {
        if (arrivalStation == null) {
            arrivalStation = stationInteractor.loadStation(tripAlarmClockData.arrivalId).blockingGet() as Station?
        }
        // Keyed by reminder type; if two reminders share a type, the later one wins.
        val reminders = list.associate { it.reminder.reminderType to it }

        // A row's switch is enabled only while its offset is positive.
        val arrivalMinutesLeft: Int = ReminderInteractor.calculateArrivalOffset(arrivalTime, minutesLeft)
        val departureMinutesLeft: Int = ReminderInteractor.calculateDepartureOffset(departureTime)

        Timber.d("maxArrivalMinutesLeft = $arrivalMinutesLeft, maxDepartureMinutesLeft = $departureMinutesLeft")

        val result = ArrayList<SwitchItem>()
        result.add(createDepartureSwitchItem(reminders[DEPARTURE_TYPE], departureMinutesLeft > 0))
        result.add(createArrivalSwitchItem(reminders[ARRIVAL_TYPE], arrivalMinutesLeft > 0))
        synchronized(this) {
            // A newer list arrived during the build, so this stale result is dropped.
            if (list !== latestReminders) return
            mutableItems.postValue(result)
        }

        // Picks the nearest positive window. Arrival 40 and departure 15 give 15; arrival 40 and
        // departure 0 give 40. When neither is positive, the departure value is used and no timer
        // starts.
        val minMinutesLeft = when {
            arrivalMinutesLeft > 0 && departureMinutesLeft > 0 -> min(arrivalMinutesLeft, departureMinutesLeft)
            arrivalMinutesLeft > 0 -> arrivalMinutesLeft
            else -> departureMinutesLeft
        }
        Timber.d("minMinutesLeft = $minMinutesLeft")
        // Rebuild the items again once the nearest of the two windows runs out
        synchronized(this) {
            // The timer goes into the batch's composite, so a newer batch cancels it. When it
            // fires, it feeds the same list back through the observer, which starts a new batch
            // and rebuilds the rows with the time that has passed.
            if (minMinutesLeft > 0 && list === latestReminders && disposables != null) {
                disposables!!.add(Flowable.timer(minMinutesLeft.toLong(), TimeUnit.MINUTES)
                    .firstOrError()
                    .doOnEvent { _, _ -> remindersObserver.onChanged(list) }
                    .subscribe({ Timber.d("updateData") }, { Timber.e(it) }))
            }
        }
    }

    companion object

    /**
     * Schedules the departure reminder hours and minutes before the departure date; does nothing
     * if that date is missing.
     */
    fun createDepartureAlarm(hours: Int, minutes: Int) {
        tripAlarmClockData.departureDate?.let {
            createNewAlarmClock(DEPARTURE_TYPE, it, hours, minutes)
        }
    }
}

/*
 * Backs a dialog that offers one arrival alarm action for a trip segment: either turning off a
 * stored arrival reminder or scheduling a new one. On creation it waits for both a location
 * request and the segment lookup, stores their results, and only then builds the action list,
 * because every later step reads the lateinit segment. The list is rebuilt on each reminder bus
 * event and when the arrival countdown timer fires. Results reach the view through three LiveData
 * streams: the action items, a loading flag, and route events that ask the dialog to close (with
 * an optional message) or to show the notification warning.
 */
package ru.yandex.rasp.ui.main.search

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlin.Pair
import ru.yandex.rasp.R
import ru.yandex.rasp.adapter.itemaction.ActionDataItem
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.data.Dao.TripSegmentDao
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.ReminderWithStation
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.TripSegment
import ru.yandex.rasp.data.model.TripSegmentWithSellingTariffs
import ru.yandex.rasp.events.ReminderBus
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber

class TripActionDialogViewModel(
    private val context: Context,
    private val stationInteractor: StationInteractor,
    private val reminderInteractor: ReminderInteractor,
    tripSegmentDao: TripSegmentDao,
    tripSegmentUid: String,
    tripId: Long,
    tripSegmentDepartureDate: String,
    private val notificationHelper: NotificationHelper,
    locationManager: LocationManager,
    reminderBus: ReminderBus
) : BaseViewModel() {

    /**
     * Navigation requests posted to routeEvents; CLOSE_SELF may carry a message for the user,
     * while OPEN_NOTIFICATION_WARNING_DIALOG is posted with a null one.
     */
    enum class RouteAction {
        CLOSE_SELF,
        OPEN_NOTIFICATION_WARNING_DIALOG
    }

    /**
     * Set only inside loadTripState; any method that reads it before the start-up zip succeeds
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tripSegment: TripSegment
    private var location: Location? = null
    /**
     * Holds the latest action-list subscription so updateAllData can cancel a rebuild still in
     * flight before starting another.
     */
    private var allDataDisposable: Disposable? = null
    /**
     * Caches the thread start time from its first read onward, so the reminder id built when
     * adding and when cancelling stays the same for this view model.
     */
    private val lazyThreadStartTime: Lazy<String>
    private val actionItemsLiveData: MutableLiveData<List<ActionDataItem>>
    private val loadingLiveData: MutableLiveData<Boolean>
    private val routeLiveData: MutableLiveData<Pair<RouteAction, String?>>

    init {
        lazyThreadStartTime = lazy { computeThreadStartTime() }
        actionItemsLiveData = MutableLiveData<List<ActionDataItem>>()
        loadingLiveData = MutableLiveData<Boolean>()
        routeLiveData = MutableLiveData<Pair<RouteAction, String?>>()

        // Loading stays shown until the zipped start-up work either succeeds or fails.
        loadingLiveData.postValue(true)
        val requestLocationSingle = locationManager.requestLocation()
        val loadTripSegmentSingle = tripSegmentDao.getSegmentSingle(tripSegmentUid, tripSegmentDepartureDate, tripId)
        // Zip emits only when both sources succeed; an error from either skips loadTripState and
        // goes to onErrorWithClose, which closes the dialog.
        val zipSingle = Single.zip(requestLocationSingle, loadTripSegmentSingle,
            BiFunction { l: LocationData, ts: TripSegmentWithSellingTariffs -> loadTripState(reminderBus, l, ts) }
        )
            .subscribeOn(Schedulers.io())
        val errorHandledSingle = zipSingle
            .doOnEvent { _, _ -> loadingLiveData.postValue(false) }

        // The Boolean from loadTripState is ignored; success only triggers the first list build.
        addDisposable(errorHandledSingle.subscribe({ updateAllData() }, { e -> onErrorWithClose(e) }))
    }

    val routeEvents: LiveData<Pair<RouteAction, String?>>
        get() = routeLiveData

    val actionItems: LiveData<List<ActionDataItem>>
        get() = actionItemsLiveData

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    private fun addReminderWithTime(alarmClockTime: Long) {
        // Both loads are cast to Single<Station> so they can be zipped; the first load uses the
        // segment's from station and the second its to station.
        @Suppress("UNCHECKED_CAST")
        val getArrivalStationObservable = stationInteractor.loadStation(tripSegment.from) as Single<Station>
        @Suppress("UNCHECKED_CAST")
        val getDepartureStationObservable = stationInteractor.loadStation(tripSegment.to) as Single<Station>

        val singlePair = Single.zip(getArrivalStationObservable, getDepartureStationObservable,
                BiFunction { from: Station, to: Station ->  buildReminderPair(alarmClockTime, from, to)
                })
        // The pair carries the to station forward so the confirmation message can name it once
        // scheduling completes.
        val addReminderOperation = singlePair.flatMap { pair -> saveReminder(pair) }

        val handledErrorOperation = addReminderOperation
            .doOnEvent { _, _ -> loadingLiveData.postValue(false) }
            .subscribeOn(Schedulers.io())
        addDisposable(handledErrorOperation.subscribe({
            station ->  onReminderAdded(station)
        }, { e ->  onErrorWithClose(e) }))
    }

    /**
     * The reminder name is formatted from both station titles, and the reminder gets the cached
     * thread start time as well as the raw threadStartTime with !!, which the click handler checks
     * for null before reaching here.
     */
    private fun buildReminderPair(alarmClockTime: Long, from: Station, to: Station): Pair<Station, Reminder> {
        val reminderName = context.getString(R.string.trip_thread_reminder_name_format, from.title, to.title)
        val reminder = Reminder(
            tripSegment.uid,
            threadStartTimeLazy(),
            tripSegment.number, reminderName, tripSegment.departure, to.title, Reminder.ReminderType.ARRIVAL_TYPE,
            tripSegment.to, tripSegment.from, tripSegment.threadStartTime!!, alarmClockTime)
        return Pair(to, reminder)
    }

    private fun saveReminder(stationReminderPair: Pair<Station, Reminder>): SingleSource<Station> {
        val station = stationReminderPair.first
        val reminder = stationReminderPair.second
        val scheduleReminderAction = reminderInteractor.scheduleReminderAsync(reminder)
        // Once the scheduling Completable finishes, the station is emitted so it can be named in
        // the message.
        return scheduleReminderAction.toSingleDefault(station)
    }

    private fun onReminderAdded(station: Station) {
        // Prefers the genitive title for the message and falls back to the plain title when that
        // is null.
        val stationName: String = station.titleGenitive ?: station.title
        val reminderAddedMessage = context.getString(R.string.alarm_clock_arrivial_switch_on_message, stationName)
        routeLiveData.postValue(Pair(RouteAction.CLOSE_SELF, reminderAddedMessage))
    }

    private fun createArrivalOffActionDataItem(reminderWithStation: ReminderWithStation): ActionDataItem {
        val handler = object : ActionDataItem.ClickHandler {
            override fun onClick() {
                loadingLiveData.postValue(true)
                // Rebuilds the same id that buildArrivalActionItem used to find this reminder,
                // from the segment uid and the cached start time.
                val id = Reminder.buildAction(tripSegment.uid, threadStartTimeLazy())
                AnalyticsUtil.AlarmClockEvents.reportSearchExitReminderClick(false)
                val disableAlarmOperation = reminderInteractor.cancelReminder(id, Reminder.ReminderType.ARRIVAL_TYPE)
                addDisposable(disableAlarmOperation.subscribe({
                    val station = reminderWithStation.station
                    // Falls back to the reminder's stored arrival name when the station is absent
                    // or has no genitive title.
                    val stationName = station?.titleGenitive ?: reminderWithStation.reminder.arrivalName
                    val message = context.getString(R.string.alarm_clock_arrivial_switch_off_message, stationName)
                    routeLiveData.postValue(Pair(RouteAction.CLOSE_SELF, message))
                }, {
                    throwable ->  onErrorWithClose(throwable)
                }))
            }
        }
        // This item is always enabled; the on item takes its enabled flag from the caller and
        // passes false as the second flag.
        return ActionDataItem(true, true,
            R.string.alarm_clock_arrival_action_switch_off_title,
            R.attr.icAlarmClockActionDrawable, handler)
    }

    private fun createArrivalOnActionDataItem(enabled: Boolean): ActionDataItem {
        val handler = object : ActionDataItem.ClickHandler {
            override fun onClick() {
                // Without the reminder notification channel, no reminder is scheduled; the view is
                // asked to show the warning instead.
                if (!notificationHelper.isReminderChannelEnabled()) {
                    routeLiveData.postValue(Pair(RouteAction.OPEN_NOTIFICATION_WARNING_DIALOG, null))
                    return
                }
                val alarmClockTime = computeAlarmClockTime()
                val threadDepartureDate = tripSegment.threadStartTime
                // A missing thread start time would make the !! in buildReminderPair throw, so the
                // dialog closes quietly instead.
                if (threadDepartureDate == null || alarmClockTime == null) {
                    routeLiveData.postValue(Pair(RouteAction.CLOSE_SELF, null))
                    return
                }
                AnalyticsUtil.AlarmClockEvents.reportSearchExitReminderClick(true)
                loadingLiveData.postValue(true)
                addReminderWithTime(alarmClockTime)
            }
        }
        return ActionDataItem(enabled, false,
            R.string.alarm_clock_arrival_action_switch_on_title,
            R.attr.icAlarmClockActionDrawable, handler)
    }

    // The alarm goes off five minutes before arrival.
    private fun computeAlarmClockTime(): Long? {
        // Returns null when the arrival string can't be parsed, which the click handler treats as
        // a reason to close. For example, an arrival parsed as 14:30 gives 14:25, returned as
        // epoch milliseconds.
        val parsedDate = TimeUtil.parseDate(tripSegment.arrival, 5)
            ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = parsedDate
        calendar.add(Calendar.MINUTE, -5)
        return calendar.time.time
    }

    /**
     * fromCallable defers the database lookup until subscription; no scheduler is set here, so it
     * runs on the thread that subscribes in updateAllData.
     */
    private fun getArrivalAlarmClockObservable(): Observable<ActionDataItem> {
        return Observable.fromCallable {
                buildArrivalActionItem()
        }
    }

    private fun buildArrivalActionItem(): ActionDataItem {
        val id = Reminder.buildAction(tripSegment.uid, threadStartTimeLazy())
        // A stored arrival reminder for this id means the alarm is on, so the off action is
        // offered.
        val disk = reminderInteractor.getReminderWithStation(id, Reminder.ReminderType.ARRIVAL_TYPE)
        val item: ActionDataItem
        if (disk != null) {
            item = createArrivalOffActionDataItem(disk)
        } else {
            val arrivalDate = TimeUtil.parseDefaultZonedDateTime(tripSegment.arrival)
            val arrivalMinutesLeft = ReminderInteractor.calculateArrivalOffset(arrivalDate, tripSegment.duration)
            // Example: 42 minutes left enables the item and schedules a 42-minute timer, while 0
            // or fewer minutes gives a disabled item and no timer.
            val enabled = arrivalMinutesLeft > 0
            Timber.d("arrivalMinutesLeft = %s", arrivalMinutesLeft)
            if (enabled) {
                // Refresh the actions once the remaining minutes have run out.
                val pushUpdatesOperation = Flowable.timer(arrivalMinutesLeft.toLong(), TimeUnit.MINUTES)
                    .firstOrError()
                    .doOnEvent { _, _ -> updateAllData() }
                // Each rebuild with time left adds another timer to the disposables, and each of
                // those fires updateAllData once.
                addDisposable(pushUpdatesOperation.subscribe( { }, { throwable -> Timber.e(throwable) }))
            }
            item = createArrivalOnActionDataItem(enabled)
        }
        return item
    }

    private fun threadStartTimeLazy(): String {
        return lazyThreadStartTime.value
    }

    private fun computeThreadStartTime(): String {
        // Falls back to the departure time when the segment has no thread start time.
        return tripSegment.threadStartTime ?: tripSegment.departure
    }

    private fun updateAllData() {
        loadingLiveData.postValue(true)
        // Disposing the previous subscription keeps an older, slower rebuild from posting a stale
        // list after a newer one.
        val updateDisposable = allDataDisposable
        if (updateDisposable != null && !updateDisposable.isDisposed) {
            updateDisposable.dispose()
        }
        // toList gathers the single emitted item into the one-element list that the action list
        // LiveData carries.
        val itemsObservable = getArrivalAlarmClockObservable()
            .toList()
            .doOnEvent { _, _ -> loadingLiveData.postValue(false) }
        allDataDisposable = itemsObservable.subscribe(
            { actionsList -> actionItemsLiveData.postValue(actionsList) },
            { throwable -> Timber.e(throwable) })
        // Also registered with the base class so it is disposed along with the view model.
        addDisposable(allDataDisposable!!)
    }

    private fun loadTripState(reminderBus: ReminderBus, locationData: LocationData, tripSegmentWithTariffs: TripSegmentWithSellingTariffs): Boolean {
        // These assignments run on the io thread inside the zip, before updateAllData first reads
        // tripSegment.
        tripSegment = tripSegmentWithTariffs.tripSegment
        location = locationData.location
        val subscribeToUpdatesOperation = reminderBus.getSubject()
        // Each bus event rebuilds the list, so a reminder changed elsewhere flips the action
        // between on and off.
        addDisposable(subscribeToUpdatesOperation.subscribe({ updateAllData() }, { throwable -> Timber.e(throwable) }))
        return true
    }

    private fun onErrorWithClose(throwable: Throwable) {
        Timber.e(throwable)
        // Any failure closes the dialog with no message; the error itself is only logged.
        routeLiveData.postValue(Pair(RouteAction.CLOSE_SELF, null))
    }

}

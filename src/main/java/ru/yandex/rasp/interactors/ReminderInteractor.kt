/*
 * Stores reminders through ReminderDao and arms the matching system alarms through
 * AlarmManagerSender. It posts true to ReminderBus after a save and false after a removal.
 * Scheduling an arrival reminder may also store and arm a drive-type copy five minutes earlier,
 * and cancelling an arrival reminder removes both types for the same action. Writes and counts run
 * in Completable or Single on the io scheduler, while lookups and LiveData queries call the DAO
 * directly on the caller's thread.
 */
package ru.yandex.rasp.interactors

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.ZonedDateTime
import ru.yandex.rasp.data.Dao.ReminderDao
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.data.model.ReminderWithStation
import ru.yandex.rasp.events.ReminderBus
import ru.yandex.rasp.ui.onboarding.TipsManager
import ru.yandex.rasp.util.AlarmManagerSender
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber

class ReminderInteractor(
    private val reminderDao: ReminderDao,
    private val alarmManagerSender: AlarmManagerSender,
    private val reminderBus: ReminderBus,
    private val tipsManager: TipsManager,
    private val driveAppInteractor: DriveAppInteractor
) {

    /**
     * The tip is marked shown even when alarmStartTime is null. In that case nothing is stored or
     * armed and the Completable still completes. Otherwise the row is inserted before the alarm is
     * armed, and the drive reminder comes last in the same io action, so a failure in any step
     * fails the Completable.
     */
    fun scheduleReminderAsync(reminder: Reminder): Completable {
        return Completable.fromAction {
            tipsManager.markTripThreadAlarmClockShown()
            reminder.alarmStartTime?.let {
                reminderDao.insert(reminder)
                alarmManagerSender.scheduleReminder(it, reminder.action, reminder.reminderType)
                reminderBus.post(true)
                scheduleDriveReminder(reminder)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun canScheduleAlarms(): Boolean {
        return alarmManagerSender.canScheduleAlarms()
    }

    // Adds a drive reminder ALARM_SHIFT_MILLIS before the arrival alarm when there is still time for it
    fun scheduleDriveReminder(reminder: Reminder) {
        if (reminder.reminderType == Reminder.ReminderType.ARRIVAL_TYPE && reminder.alarmStartTime != null && driveAppInteractor.isDriveEnabled()) {
            // Example: an alarm at now+30 min gives a drive time of now+25 min, so minutesToDrive
            // is 25 (toMinutes truncates). A departure 10 minutes away passes the check below
            // because 10 < 25. A drive time already past gives 0 or less, and no drive reminder is
            // added.
            val alarmTimeForDrive: Long = reminder.alarmStartTime!! - ALARM_SHIFT_MILLIS
            val minutesToDrive: Long = TimeUnit.MILLISECONDS.toMinutes(alarmTimeForDrive - Date().time)
            val minutesToDeparture: Int = TimeUtil.minutesUntil(TimeUtil.parseZonedDateTime(reminder.departureTime, 5))

            Timber.d("minutesToDrive = $minutesToDrive, minutesToDeparture = $minutesToDeparture")

            if (minutesToDrive > 0 && minutesToDeparture < minutesToDrive) {
                // The copy keeps the arrival reminder's uid, action and trip data and changes only
                // its type and start time, so cancelReminder finds both by the same action.
                val driveReminder = Reminder(
                    reminder.uid,
                    reminder.trainNumber,
                    reminder.trainName,
                    reminder.departureTime,
                    reminder.arrivalName,
                    Reminder.ReminderType.DRIVE_TYPE,
                    reminder.arrivalId,
                    reminder.departureId,
                    reminder.tripStartTime,
                    reminder.action,
                    alarmTimeForDrive
                )

                reminderDao.insert(driveReminder)
                alarmManagerSender.scheduleReminder(
                    alarmTimeForDrive,
                    driveReminder.action,
                    driveReminder.reminderType
                )
            }
        }
    }

    fun cancelReminder(reminderAction: String, reminderType: Reminder.ReminderType): Completable {
        return Completable.fromAction {
            // Cancelling an arrival reminder also takes its drive reminder along, while the other
            // types cancel only themselves. Both calls below get the same type list.
            val reminderTypes = if (reminderType == Reminder.ReminderType.ARRIVAL_TYPE)
                listOf(reminderType, Reminder.ReminderType.DRIVE_TYPE) else listOf(
                reminderType
            )

            deleteReminders(reminderAction, reminderTypes)
            alarmManagerSender.cancelReminders(reminderAction, reminderTypes)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteReminders(reminderAction: String, reminderTypes: List<Reminder.ReminderType>) {
        val reminderTypesValue: List<String> = reminderTypes.map { it.rawValue }
        reminderDao.countByTypes(reminderAction, reminderTypesValue)
        reminderBus.post(false)
    }

    fun getReminder(action: String, type: Reminder.ReminderType): Reminder? {
        return reminderDao.findReminder(action, type.rawValue)
    }

    /**
     * Each read builds a new Single, and the count runs on io only once that Single is subscribed.
     */
    val reminderCountAsync: Single<Int?>
        get() {
            return Single.fromCallable<Int?> { reminderDao.count() }.subscribeOn(Schedulers.io())
        }

    fun getReminderWithStation(action: String, type: Reminder.ReminderType): ReminderWithStation? {
        return reminderDao.findWithStation(action, type.rawValue)
    }

    fun getReminderWithStationLive(action: String): LiveData<List<ReminderWithStation>> {
        return reminderDao.observeForStation(action)
    }

    fun getAllReminderWithStationLive(): LiveData<List<ReminderWithStation>> {
        return reminderDao.observeAll()
    }

    val allReminders: List<Reminder>
        get() {
            return reminderDao.all
        }

    fun getRemindersByActions(actions: List<String>): List<Reminder> {
        return reminderDao.getByIds(actions)
    }

    companion object {
        private val ALARM_SHIFT_MILLIS: Long = TimeUnit.MINUTES.toMillis(5)

        /**
         * Returns -1 for trips of 5 minutes or less and otherwise minutes until arrival minus 6.
         * For example, arrival in 40 minutes with a 20-minute trip gives 34.
         */
        fun calculateArrivalOffset(arrivalZoneDateTime: ZonedDateTime, durationInMinutes: Int): Int {
            return if (durationInMinutes > 5) TimeUtil.minutesUntil(arrivalZoneDateTime) - 6 else -1
        }

        /**
         * A departure in 15 minutes gives 14.
         */
        fun calculateDepartureOffset(departureZoneDateTime: ZonedDateTime): Int {
            return TimeUtil.minutesUntil(departureZoneDateTime) - 1
        }
    }
}

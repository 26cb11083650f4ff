/*
 * Supplies ringer settings for departure and arrival reminders. It reads a stored
 * ReminderRingerConfig by the type's raw value and falls back to a fixed in-memory default when
 * none is stored. Defaults are never written back, and a config is persisted only through
 * saveConfigAsync. The drive type has no default, so getConfig returns null for it and the async
 * loaders fail with IllegalArgumentException. The companion helpers hold the DAO work that the
 * Single and Observable wrappers run on the io scheduler.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import ru.yandex.rasp.data.Dao.ReminderRingerConfigDao
import ru.yandex.rasp.data.model.Reminder.ReminderType
import ru.yandex.rasp.data.model.ReminderRingerConfig

class ReminderRingerConfigInteractor(private val reminderRingerConfigDao: ReminderRingerConfigDao) {
    private fun createDefaultConfig(reminderType: ReminderType): ReminderRingerConfig? {
        return when(reminderType) {
            ReminderType.ARRIVAL_TYPE -> createArrivalConfig()
            ReminderType.DEPARTURE_TYPE -> createDepartureConfig()
            ReminderType.DRIVE_TYPE -> null
        }
    }

    private fun createDepartureConfig(): ReminderRingerConfig? {
        // The unsaved departure default is fixed, like the arrival one, so the value shown in the
        // settings is the one the reminder rings with, in this process or a later one.
        return ReminderRingerConfig(
            null,
            ReminderType.DEPARTURE_TYPE,
        true,
            true,
            10)
    }

    private fun createArrivalConfig(): ReminderRingerConfig? {
        return ReminderRingerConfig(
            null,
            ReminderType.ARRIVAL_TYPE,
            true,
            true,
            10)
    }

    /**
     * Synchronous lookup on the caller's thread. It returns null only for the drive type when
     * nothing is stored for it.
     */
    fun getConfig(reminderType: ReminderType): ReminderRingerConfig? {
        return reminderRingerConfigDao.getByReminderType(reminderType.rawValue)
            ?: createDefaultConfig(reminderType)
    }

    fun getConfigAsync(reminderType: ReminderType): Single<ReminderRingerConfig> {
        return Single.fromCallable(
            Callable {
                getOrCreateConfig(this, reminderType)
            })
            .subscribeOn(Schedulers.io())
    }

    /**
     * Yields exactly two configs, departure first and arrival second, because concatMap handles
     * one type at a time in list order. The drive type is never requested here.
     */
    fun getAllConfigs(): Single<List<ReminderRingerConfig>> {
        return Observable.fromIterable(listOf(ReminderType.DEPARTURE_TYPE, ReminderType.ARRIVAL_TYPE))
            .concatMap { reminderType: ReminderType ->
                loadConfigObservable(
                    this,
                    reminderType
                )
            }
            .subscribeOn(Schedulers.io())
            .toList()
    }

    /**
     * Emits the value returned by the DAO insert. Nothing is cached here, so later reads see the
     * saved row only through the DAO.
     */
    fun saveConfigAsync(config: ReminderRingerConfig): Single<Long> {
        return Single.fromCallable(
            Callable {
                saveConfig(
                    this,
                    config
                )
            })
            .subscribeOn(Schedulers.io())
    }


    companion object {
        private fun getOrCreateConfig(
            interactor: ReminderRingerConfigInteractor,
            type: ReminderType
        ): ReminderRingerConfig {
            // The trailing throw fires only for a type without a default, and getConfigAsync's
            // Single reports it as an error.
            return interactor.reminderRingerConfigDao.getByReminderType(type.rawValue)
                ?: interactor.createDefaultConfig(type) ?: throw IllegalArgumentException()
        }

        private fun saveConfig(
            interactor: ReminderRingerConfigInteractor,
            config: ReminderRingerConfig
        ): Long {
            return interactor.reminderRingerConfigDao.insert(config)
        }

        private fun loadConfigObservable(
            interactor: ReminderRingerConfigInteractor,
            reminderType: ReminderType
        ): ObservableSource<ReminderRingerConfig> {
            // Returns an error source instead of throwing, so the failure travels down the stream
            // and toList in getAllConfigs emits an error.
            val config: ReminderRingerConfig =
                interactor.reminderRingerConfigDao.getByReminderType(reminderType.rawValue)
                    ?: interactor.createDefaultConfig(reminderType) ?: return Observable.error(
                    IllegalArgumentException()
                )

            return Observable.just(config)
        }
    }

}

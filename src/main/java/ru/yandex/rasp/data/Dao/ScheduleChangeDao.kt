package ru.yandex.rasp.data.Dao

import androidx.room.Dao

/**
 * Declares no queries. Room still generates an implementation for it.
 */
@Dao
abstract class ScheduleChangeDao

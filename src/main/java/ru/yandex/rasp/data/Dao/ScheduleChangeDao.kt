package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import ru.yandex.rasp.data.model.ScheduleChange

/**
 * Stores the hash of the schedule changes last shown for a pair of points.
 */
@Dao
abstract class ScheduleChangeDao {

    /**
     * The hash column is unique, so the same changes stored again replace the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(scheduleChange: ScheduleChange)
}

package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import ru.yandex.rasp.data.model.ScheduleChange

/**
 * Keeps the hash of the schedule changes last shown for a pair of points. The hash column is
 * unique, so saving a hash that is already there replaces its row.
 */
@Dao
abstract class ScheduleChangeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(scheduleChange: ScheduleChange)
}

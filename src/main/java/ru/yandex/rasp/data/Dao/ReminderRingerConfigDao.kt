/*
 * Room access to ringer settings keyed by reminder type. Insert replaces a conflicting row and
 * returns the rowid, and lookup returns null when no setting is stored.
 */
package ru.yandex.rasp.data.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.yandex.rasp.data.model.ReminderRingerConfig

@Dao
abstract class ReminderRingerConfigDao {

    @Query("SELECT * FROM reminder_ringer_config WHERE reminder_type = :reminderType")
    abstract fun getByReminderType(reminderType: String): ReminderRingerConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(reminderRingerConfig: ReminderRingerConfig): Long
}
